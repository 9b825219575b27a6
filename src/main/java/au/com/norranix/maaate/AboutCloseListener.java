/*
 * Closes the about screen when its view is clicked: it finishes the activity, then swaps in a
 * slide-to-bottom exit animation.
 */
package au.com.norranix.maaate;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
    final ActivityAbout activity;
    AboutCloseListener(ActivityAbout activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);

    }
}
