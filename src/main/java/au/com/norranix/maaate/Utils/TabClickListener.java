/*
 * Tab click handler that switches the strip's pager to the fixed page index it was given when
 * constructed.
 */
package au.com.norranix.maaate.Utils;

import android.view.View;

class TabClickListener implements View.OnClickListener
{
    final PagerSlidingTabStrip strip;
    final int position;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        strip.pager.setCurrentItem(position);
    }
}
