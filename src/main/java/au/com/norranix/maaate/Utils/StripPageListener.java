package au.com.norranix.maaate.Utils;

import androidx.viewpager.widget.ViewPager;

/**
 * Marks the strip's tab of the selected page, then passes each page event on to the strip's
 * listener, if one is set.
 */
class StripPageListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    StripPageListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (strip.delegate != null) {
            strip.delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        strip.markTab(position);
        if (strip.delegate != null) {
            strip.delegate.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (strip.delegate != null) {
            strip.delegate.onPageScrollStateChanged(state);
        }
    }
}
