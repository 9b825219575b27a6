/*
 * Opens ActivityAbout in help mode and slides it up from the bottom while the help screen stays.
 */
package au.com.norranix.maaate;

import android.content.Intent;
import android.view.View;

/**
 * About row: opens ActivityAbout in help mode (version and rights text).
 */
class HelpAboutListener implements View.OnClickListener {
    final ActivityHelp activity;

    HelpAboutListener(ActivityHelp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivityAbout.class);
        // True selects help mode; AboutListener puts false for contact mode.
        intent.putExtra("ishelp", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.stay);
    }
}
