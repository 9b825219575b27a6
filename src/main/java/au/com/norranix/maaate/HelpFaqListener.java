/*
 * Builds the FAQ address from the server_url resource and passes it to AppHelper.openUrl.
 */
package au.com.norranix.maaate;

import android.view.View;

import au.com.norranix.maaate.Utils.AppHelper;

/**
 * FAQ row: opens the server's "faq" page.
 */
class HelpFaqListener implements View.OnClickListener {
    final ActivityHelp activity;

    HelpFaqListener(ActivityHelp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // "faq" is appended with no separator, so server_url needs its trailing slash.
        AppHelper.openUrl(activity, activity.getString(R.string.server_url) + "faq");
    }
}
