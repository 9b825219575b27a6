/*
 * Closes the about screen, sliding it down while the screen beneath stays still.
 */
package au.com.norranix.maaate;

import android.view.View;

class CloseAboutListener implements View.OnClickListener {
    final ActivityAbout activity;

    CloseAboutListener(ActivityAbout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Called right after finish so this exit uses these animations.
        activity.overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
    }
}
