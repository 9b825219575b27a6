package au.com.norranix.maaate;

import android.view.View;

/**
 * Back icon of the settings bar: switches the main pager to page 1 if it exists, then closes the
 * settings screen.
 */
class SettingsNavigateListener implements View.OnClickListener {
    final ActivitySettings activity;

    SettingsNavigateListener(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ActivityMain.viewPager != null) {
            ActivityMain.viewPager.setCurrentItem(1);
        }
        activity.finish();
    }
}
