package au.com.norranix.maaate;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Click handler that closes the help screen together with the settings screen it was opened from.
 */
class HelpCloseListener implements View.OnClickListener {

    final ActivityHelp activity;

    HelpCloseListener(ActivityHelp activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ViewPager viewPager = ActivityMain.viewPager;
        // ActivityMain.viewPager is static and may be null, so the page switch is skipped when no
        // pager exists.
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }

        activity.finish();
        ActivitySettings.activity.finish();
    }
}
