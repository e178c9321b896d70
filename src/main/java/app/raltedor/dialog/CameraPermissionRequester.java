/*
 * Links the permission explanation dialog to the system permission request. Confirming the dialog
 * asks for camera, write storage and read storage access in a single request.
 */
package app.raltedor.dialog;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import app.raltedor.util.PermissionCallback;

/**
 * Requests the camera and both storage permissions with code 18, the code ImagePicker maps back to
 * openCamera. A denial does nothing.
 */
public class CameraPermissionRequester implements PermissionCallback {

    public final ImagePicker picker;

    public CameraPermissionRequester(ImagePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onPermissionGranted() {
        // The system delivers the result to that activity's onRequestPermissionsResult, not to
        // this class, so nothing here learns whether access was granted.
        ActivityCompat.requestPermissions(ImagePicker.getActivity(picker), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 18);
    }

    @Override
    public void onPermissionDenied() {

    }
}
