/*
 * Closes the account type, account and settings screens and, if the main pager exists, moves it to
 * page 1.
 */
package au.com.norranix.maaate;

import android.view.View;

class ReturnHomeListener implements View.OnClickListener {
    final ActivityAccountType activity;

    ReturnHomeListener(ActivityAccountType activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ActivityMain.viewPager != null) {
            ActivityMain.viewPager.setCurrentItem(1);
        }
        activity.finish();
        // Both static instances are dereferenced without a check, so they must be set when this
        // runs.
        ActivityAccount.instance.finish();
        ActivitySettings.activity.finish();
    }
}
