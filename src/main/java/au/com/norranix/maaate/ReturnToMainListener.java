/*
 * Closes the account and settings screens and, if the main pager exists, moves it to page 1.
 */
package au.com.norranix.maaate;

import android.view.View;

class ReturnToMainListener implements View.OnClickListener {
    final ActivityAccount activity;

    ReturnToMainListener(ActivityAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ActivityMain.viewPager != null) {
            ActivityMain.viewPager.setCurrentItem(1);
        }
        activity.finish();
        // The static settings instance is dereferenced without a check, so it must be set when
        // this runs.
        ActivitySettings.activity.finish();
    }
}
