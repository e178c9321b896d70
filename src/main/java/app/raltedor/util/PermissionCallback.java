/*
 * Two-way result of a permission explanation dialog.
 */
package app.raltedor.util;

/**
 * 权限说明弹窗的结果：确定 -> onPermissionGranted（调用方去申请权限），取消 -> onPermissionDenied。
 */
public interface PermissionCallback {

    void onPermissionGranted();

    void onPermissionDenied();
}
