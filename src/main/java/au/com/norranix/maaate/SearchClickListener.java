/*
 * Starts a search for friends offering the typed text: resets the request count and result list,
 * URL-encodes the query and passes the request path to the fragment's loader.
 */
package au.com.norranix.maaate;

import android.view.View;

import java.net.URLEncoder;
import java.util.ArrayList;

import au.com.norranix.maaate.Utils.AppHelper;

class SearchClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The length check is on untrimmed text, so spaces alone pass and encode to an empty
        // offer.
        if (fragment.searchEdit.getText().toString().length() > 0) {
            fragment.requestCount = 0;
            fragment.offerings = new ArrayList<>();
            try {
                fragment.offering = URLEncoder.encode(fragment.searchEdit.getText().toString().trim(), "utf-8");
            } catch (Exception ignore) {
                fragment.offering = "";
            }
            // E.g. ccode 1, phone 23 and text "bike repair" give
            // friend/friendwithoffering/+123?offer=bike+repair.
            String requestUrl = "friend/friendwithoffering/+" + AppHelper.prefs.getString("ccode", "") + AppHelper.prefs.getString("phone", "") + "?offer=" + fragment.offering;
            fragment.loadSearchResults(requestUrl);
        }
    }
}
