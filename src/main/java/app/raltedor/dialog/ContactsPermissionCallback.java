package app.raltedor.dialog;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import app.raltedor.util.PermissionCallback;

/**
 * Requests READ_CONTACTS with code 1, the code FromCallDialog.onRequestPermissionsResult acts on.
 * A denial does nothing.
 */
public class ContactsPermissionCallback implements PermissionCallback
{
    public final FromCallDialog dialog;
    
    public ContactsPermissionCallback(FromCallDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onPermissionGranted()
    {
        ActivityCompat.requestPermissions(FromCallDialog.getActivity(dialog), new String[]{Manifest.permission.READ_CONTACTS}, 1);
    }
    
    @Override
    public void onPermissionDenied()
    {
    
    }
}
