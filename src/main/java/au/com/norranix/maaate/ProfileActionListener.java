/*
 * Button handler that asks the profile activity, through showDeleteDialog, to show its delete
 * dialog.
 */
package au.com.norranix.maaate;

import android.view.View;

class ProfileActionListener implements View.OnClickListener {
    final ActivityProfile activity;

    ProfileActionListener(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog();
    }
}
