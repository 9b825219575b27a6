package au.com.norranix.maaate;

import android.content.Intent;
import android.view.View;

/**
 * Contact row: opens ActivityAbout in contact mode (email and web). The extra is always put,
 * because ActivityAbout reads it from the extras bundle.
 */
class AboutListener implements View.OnClickListener {
    final ActivityHelp activity;

    AboutListener(ActivityHelp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ActivityAbout.class);
        intent.putExtra("ishelp", false);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.stay);
    }
}
