/*
 * Closes the phone activity's error dialog when its button is pressed, using the activity's field,
 * not the argument.
 */
package au.com.norranix.maaate;

import android.content.DialogInterface;

class PhoneErrorDialogListener implements DialogInterface.OnClickListener {
    final ActivityPhone activity;

    PhoneErrorDialogListener(ActivityPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.errorDialog.dismiss();
    }
}
