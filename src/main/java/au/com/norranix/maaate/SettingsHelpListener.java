package au.com.norranix.maaate;

import android.content.Intent;
import android.view.View;

class SettingsHelpListener implements View.OnClickListener {
    final ActivitySettings activity;

    SettingsHelpListener(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivityHelp.class));
        // Slides the help screen up while this one stays. Its back handler reverses this.
        activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.stay);
    }
}
