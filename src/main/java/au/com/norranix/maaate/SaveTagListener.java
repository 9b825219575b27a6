/*
 * Dialog button handler that uploads the profile with the stored tag and index, unless the name
 * field is blank.
 */
package au.com.norranix.maaate;

import android.content.DialogInterface;

class SaveTagListener implements DialogInterface.OnClickListener {
    final ActivityProfile activity;
    final Integer index;
    final String tag;

    SaveTagListener(ActivityProfile activity, String tag, Integer index) {
        this.activity = activity;
        this.tag = tag;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming makes a whitespace-only name count as blank, e.g. "  " shows the missing-info
        // dialog instead.
        if (activity.nameField.getText().toString().trim().equalsIgnoreCase("")) {
            activity.showMissingInfoDialog();
        } else {
            activity.uploadProfile(tag, index);
        }
    }
}
