package au.com.norranix.maaate;

import android.content.DialogInterface;

// dialog button actions
class CancelDialogListener implements DialogInterface.OnClickListener {
    final ActivityProfile profile;
    CancelDialogListener(ActivityProfile ap) { profile= ap; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Acts on profile.dialog. The dialog passed in and the button index are ignored.
        profile.dialog.dismiss();

    }
}
