/*
 * Builds the privacy address from the server_url resource and passes it to AppHelper.openUrl.
 */
package au.com.norranix.maaate;

import android.view.View;

import au.com.norranix.maaate.Utils.AppHelper;

/**
 * Privacy policy row: opens the server's "privacy" page.
 */
class HelpPrivacyListener implements View.OnClickListener {
    final ActivityHelp activity;

    HelpPrivacyListener(ActivityHelp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // "privacy" is appended with no separator, so server_url needs its trailing slash.
        AppHelper.openUrl(activity, activity.getString(R.string.server_url) + "privacy");
    }
}
