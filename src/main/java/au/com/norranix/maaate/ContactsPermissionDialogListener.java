/*
 * When any button of the dialog is pressed, asks the user to let the phone activity read contacts,
 * using request code 143.
 */
package au.com.norranix.maaate;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class ContactsPermissionDialogListener implements DialogInterface.OnClickListener{
    final ActivityPhone activity;

    ContactsPermissionDialogListener(ActivityPhone activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This is the same request code PhoneSendClickListener uses, so both routes lead to the
        // same permission result.
        ActivityCompat.requestPermissions(activity,
                new String[]{
                        Manifest.permission.READ_CONTACTS
                },
                143);


    }
}
