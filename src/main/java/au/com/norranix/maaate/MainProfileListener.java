package au.com.norranix.maaate;

import android.content.Intent;
import android.view.View;

/**
 * Photo in the main screen's bar: opens the profile. Request code 23 makes onActivityResult
 * refresh the photo when the profile closes.
 */
class MainProfileListener implements View.OnClickListener {
    final ActivityMain activity;

    MainProfileListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, ActivityProfile.class), 23);
        // The profile leaves with stay and slide_to_bottom, so it comes in from the bottom.
        activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.stay);
    }
}
