/*
 * In help mode the button closes the about screen with a slide-down; otherwise it opens the
 * contact website.
 */
package au.com.norranix.maaate;

import android.view.View;

import au.com.norranix.maaate.Utils.AppHelper;

class WebsiteClickListener implements View.OnClickListener {
    final ActivityAbout activity;

    WebsiteClickListener(ActivityAbout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isHelp) {
            activity.finish();
            activity.overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
        } else {
            AppHelper.openUrl(activity, "http://" + activity.getResources().getString(R.string.contact_web));
        }
    }
}
