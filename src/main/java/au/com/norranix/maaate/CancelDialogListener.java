package au.com.norranix.maaate;

import android.content.DialogInterface;

// dialog button actions
class CancelDialogListener implements DialogInterface.OnClickListener {
    final ActivityProfile profile;
    CancelDialogListener(ActivityProfile ap) { profile= ap; }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Acts on profile.dialog. The arg0 dialog and the button index are ignored.
        profile.dialog.dismiss();

    }
}
