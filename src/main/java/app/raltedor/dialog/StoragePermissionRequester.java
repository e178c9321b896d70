/*
 * Passed to PermissionUtils by ImagePicker's gallery path; onPermissionGranted then requests both
 * storage permissions with code 37, which ImagePicker.onRequestPermissionsResult maps to
 * openGallery, and denial does nothing.
 */
package app.raltedor.dialog;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import app.raltedor.util.PermissionCallback;

public class StoragePermissionRequester implements PermissionCallback {

    public final ImagePicker picker;

    public StoragePermissionRequester(ImagePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onPermissionGranted() {
        ActivityCompat.requestPermissions(ImagePicker.getActivity(picker), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 37);
    }

    @Override
    public void onPermissionDenied() {

    }
}
