/*
 * Dialog button handler that dismisses the dialog stored on the profile activity, not the one
 * passed in.
 */
package au.com.norranix.maaate;

import android.content.DialogInterface;

class ProfileDialogDismissListener implements DialogInterface.OnClickListener {
    final ActivityProfile activity;

    ProfileDialogDismissListener(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
    }
}
