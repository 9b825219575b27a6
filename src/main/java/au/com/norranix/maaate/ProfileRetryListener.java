package au.com.norranix.maaate;

import android.content.DialogInterface;

class ProfileRetryListener implements DialogInterface.OnClickListener {
    final ActivityProfile activity;

    ProfileRetryListener(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Leaves the profile screen whichever dialog button was pressed.
        activity.leaveProfile();
    }
}
