/*
 * Dialog button handler that dismisses the dialog stored on the search fragment.
 */
package au.com.norranix.maaate;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SearchFragment fragment;

    DismissDialogListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // It acts on the fragment's field rather than the passed-in dialog, so that field must
        // hold the dialog being shown.
        fragment.dialog.dismiss();
    }
}
