/*
 * Shows a permission explanation dialog that cannot be cancelled, with text chosen by kind, and
 * reports the user's choice to a PermissionCallback. The actual system request is left to the
 * callback. It also holds a short VIP prompt toast.
 */
package app.raltedor.util;

import android.app.Activity;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.g6p.i5x0.pml5s.R;

import ui.layer.DialogBuilder;

public class PermissionUtils {

    /**
     * 申请权限前的说明弹窗。kind：1 录音，2 通讯录，3 存储，4 相机。
     */
    public static void showPermissionDialog(Activity activity, int kind, PermissionCallback callback) {
        DialogBuilder.with(activity)
                .contentView(R.layout.dialog_permission)
                .cancelable(false)
                .backgroundColor(0x99000000)
                .bindData(builder -> {
                    TextView tvContent = builder.getView(R.id.tvPermissionContent);
                    tvContent.setText(getPermissionTip(kind));
                })
                .onClick(R.id.tvPermissionCancel, (builder, view) -> {
                    // The dialog is dismissed before the callback runs, so the callback can open
                    // another dialog or a system request on a clear screen.
                    builder.dismiss();
                    callback.onPermissionDenied();
                })
                .onClick(R.id.tvPermissionSure, (builder, view) -> {
                    builder.dismiss();
                    callback.onPermissionGranted();
                })
                .show();
    }

    public static String getPermissionTip(int kind) {
        // Any kind other than 1 to 4 falls through to the generic text.
        switch (kind) {
            case 1:
                return "需要录音和存储权限，用于录制来电接听后播放的声音";
            case 2:
                return "需要通讯录权限，用于从通讯录选择来电人";
            case 3:
                return "需要存储权限，用于从相册选择头像";
            case 4:
                return "需要相机和存储权限，用于拍摄头像";
            default:
                return "需要相关权限才能使用此功能";
        }
    }

    // 非首次启动且未付费时的提示
    public static void showPrompt(Activity activity) {
        // Shows the toast every time it is called and checks nothing itself.
        ToastUtils.showShort("喜欢来电模拟的话，开通VIP支持一下吧");
    }
}
