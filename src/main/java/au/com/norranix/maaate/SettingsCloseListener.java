package au.com.norranix.maaate;

import android.view.View;

/**
 * Done icon of the settings bar: closes the screen and slides it down.
 */
class SettingsCloseListener implements View.OnClickListener {
    final ActivitySettings activity;

    SettingsCloseListener(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
    }
}
