/*
 * Dialog button handler for the error dialog that dismisses the dialog stored on the profile
 * activity.
 */
package au.com.norranix.maaate;

import android.content.DialogInterface;

class ProfileErrorDismissListener implements DialogInterface.OnClickListener {
    final ActivityProfile activity;

    ProfileErrorDismissListener(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
    }
}
