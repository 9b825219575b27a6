/*
 * Dialog button handler that dismisses the profile's current dialog, ignoring which dialog or
 * button fired the click.
 */
package au.com.norranix.maaate;

import android.content.DialogInterface;

// dialog button actions
class CloseDialogListener implements DialogInterface.OnClickListener {
    final ActivityProfile profile;
    CloseDialogListener(ActivityProfile ap) { profile= ap; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        profile.dialog.dismiss();

    }
}
