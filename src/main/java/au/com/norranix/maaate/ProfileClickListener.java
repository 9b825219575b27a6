package au.com.norranix.maaate;

import android.view.View;

/**
 * Tap on the profile photo: asks where the new photo comes from.
 */
class ProfileClickListener implements View.OnClickListener {
    final ActivityProfile activity;

    ProfileClickListener(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPhotoChooser();
    }
}
