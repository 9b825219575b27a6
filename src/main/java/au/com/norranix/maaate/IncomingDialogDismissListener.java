/*
 * Closes the incoming-offers fragment's dialog when its button is pressed, using the dialog held
 * in the fragment's field.
 */
package au.com.norranix.maaate;

import android.content.DialogInterface;

class IncomingDialogDismissListener implements DialogInterface.OnClickListener {
    final IncomingOffersFragment fragment;

    IncomingDialogDismissListener(IncomingOffersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dialog.dismiss();
    }
}
