/*
 * Gets a square cropped image for the caller: a bottom chooser offers camera or gallery, each
 * gated on runtime permissions, and the chosen image goes through the system crop activity before
 * its output file path reaches PickCallback. The flow moves through activity request codes 96 for
 * the camera, 97 for the gallery and 98 for the crop. The host activity must therefore forward
 * onActivityResult and onRequestPermissionsResult to this object. cameraUri and cropOutputUri link
 * each started activity to the result it returns.
 */
package app.raltedor.dialog;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.g6p.i5x0.pml5s.BaseActivity;
import com.g6p.i5x0.pml5s.R;

import com.blankj.utilcode.util.UriUtils;
import app.raltedor.util.AppConfig;
import app.raltedor.util.PermissionUtils;

import java.io.File;

import ui.layer.AnimHelper;
import ui.layer.DialogBuilder;
import ui.layer.DialogLayer;

/**
 * 图片拾取
 */
public class ImagePicker {

    public interface PickCallback {

        void onImagePicked(String filePath);
    }

    public Activity activity;
    public DialogBuilder dialog;
    public PickCallback callback;
    /**
     * Set just before the camera launch and read when request 96 returns; the camera writes its
     * photo there.
     */
    public Uri cameraUri;
    /**
     * Set by cropImage and read when request 98 returns.
     */
    public Uri cropOutputUri;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lets StoragePermissionRequester reach the activity for its permission request.
     */
    public static Activity getActivity(ImagePicker picker) {
        return picker.activity;
    }

    public void showPickDialog() {
        dialog = DialogBuilder.with(activity);
        dialog.contentView(R.layout.dialog_bottom_media)
                .backgroundColor(ContextCompat.getColor(activity, R.color.bg_90000))
                .gravity(Gravity.BOTTOM)
                .contentAnim(new DialogLayer.AnimatorCreator() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createOutAnim(target);
                    }
                })
                .onClick(R.id.tvCamera, (dialog, view) -> {
                    //相机
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        dialog.dismiss();
                        openCamera();
                    } else {
                        // With any of the three permissions missing, the chooser stays open and
                        // PermissionUtils shows its own dialog with a callback that holds this
                        // picker.
                        PermissionUtils.showPermissionDialog(activity, 4, new CameraPermissionRequester(this));
                    }
                })
                .onClick(R.id.tvGallery, (dialog, view) -> {
                    //相册
                    dialog.dismiss();
                    // The chooser is already closed here, so a missing permission leads straight
                    // to the PermissionUtils dialog.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        dialog.dismiss();
                        openGallery();
                    } else {
                        PermissionUtils.showPermissionDialog(activity, 3, new StoragePermissionRequester(this));
                    }
                })
                .onClickToDismiss(R.id.tvCancel)
                .show();
    }

    /**
     * 调用相机
     */
    public void openCamera() {
        // When isFastClick reports true the call returns without launching anything.
        if (BaseActivity.isFastClick()) {
            return;
        }
        cameraUri = AppConfig.getImageUri(activity);
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        activity.startActivityForResult(openCameraIntent, 96);
    }

    /**
     * 打开相册
     */
    public void openGallery() {
        if (BaseActivity.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 97);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissions.length > 0 || grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Code 37 is the one StoragePermissionRequester requests with and leads to
                // openGallery; code 18 leads to openCamera. Denials and other codes do nothing.
                switch (requestCode) {
                    case 18:
                        openCamera();
                        break;
                    case 37:
                        openGallery();
                        break;
                }
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results stop the flow at any of the three stages.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 96: {
                if (cameraUri == null) {
                    return;
                }
                // The photo is read from the EXTRA_OUTPUT uri, not from data, since the capture
                // intent wrote it there.
                cropImage(cameraUri);
                break;
            }
            case 97: {
                if (data == null) {
                    return;
                }
                // The gallery pick returns the chosen image's uri in data.
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                cropImage(uri);
                break;
            }
            case 98: {
                if (cropOutputUri == null) {
                    return;
                }
                // The crop result is found through the stored output uri and handed over as an
                // absolute file path.
                File file = UriUtils.uri2File(this.cropOutputUri);
                if (callback != null) {
                    callback.onImagePicked(file.getAbsolutePath());
                }
                break;
            }
        }
    }

    public void dismissDialog() {
        if (null != dialog && dialog.isShow()) {
            dialog.dismiss();
        }
    }

    public void setCallback(PickCallback callback) {
        this.callback = callback;
    }

    /**
     * Each crop gets a fresh output uri, replacing the previous one that request 98 would read.
     */
    public final void cropImage(Uri imageUri) {
        cropOutputUri = AppConfig.getImageUri(activity);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");// crop=true 有这句才能出来最后的裁剪页面.
        intent.putExtra("aspectX", 1);// 输出是X方向的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);// 裁剪区的宽
        intent.putExtra("outputY", 600);
        intent.putExtra("scale", true);//是否保留比例
        /***
         *直接保存裁剪后本地图片,指定大图路径
         */
        intent.putExtra("return-data", false);//是否将数据保留在Bitmap中返回
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        // Request 98 brings the flow back to onActivityResult, which reports the file path.
        activity.startActivityForResult(intent, 98);
    }
}
