/*
 * Handles a choice in the photo source dialog by the label text of the picked option: camera
 * capture, local album or cancel.
 */
package au.com.norranix.maaate;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    final CharSequence[] options;
    final ActivityProfile activity;

    PhotoSourceDialogListener(ActivityProfile activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {

        // Matching is exact and case-sensitive on the label; an option matching none of the three
        // labels does nothing.
        if (options[item].equals("Camera")) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The photo comes back to the activity under its camera request code.
            activity.startActivityForResult(intent, activity.cameraRequestCode);

        } else if (options[item].equals("Local album")) {
            // Album access goes through the activity's storage permission request first.
            activity.requestStoragePermission();

        } else if (options[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
