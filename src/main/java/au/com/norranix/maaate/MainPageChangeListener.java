package au.com.norranix.maaate;

import androidx.viewpager.widget.ViewPager;

import au.com.norranix.maaate.Utils.AppHelper;

/**
 * Page events of the main pager, passed on by the tab strip. A newly selected tab hides the
 * keyboard left open by another tab and clears the app's notifications, which point at the tabs.
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityMain activity;

    MainPageChangeListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        AppHelper.hideKeyboard(activity, activity.getCurrentFocus());
        activity.notificationManager.cancelAll();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
