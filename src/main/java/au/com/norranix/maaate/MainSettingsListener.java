package au.com.norranix.maaate;

import android.content.Intent;
import android.view.View;

/**
 * Menu icon of the main screen: opens the settings screen.
 */
class MainSettingsListener implements View.OnClickListener {
    final ActivityMain activity;

    MainSettingsListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivitySettings.class));
        // Slides settings up while this screen stays; its close reverses this.
        activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.stay);
    }
}
