/*
 * Runs the same friend search as the search button when the keyboard's search action fires on
 * non-empty text, first resetting the request count and the result list.
 */
package au.com.norranix.maaate;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;

import au.com.norranix.maaate.Utils.AppHelper;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH &&
                fragment.searchEdit.getText().toString().length() > 0) {
            fragment.requestCount = 0;
            fragment.offerings = new ArrayList<>();
            try {
                // URLEncoder turns spaces into plus signs, e.g. "bike repair" becomes
                // "bike+repair"; utf-8 is always available, so the empty fallback is not reached.
                fragment.offering = URLEncoder.encode(fragment.searchEdit.getText().toString().trim(), "utf-8");
            } catch (Exception ignore) {
                fragment.offering = "";
            }
            String requestUrl = "friend/friendwithoffering/+" + AppHelper.prefs.getString("ccode", "") + AppHelper.prefs.getString("phone", "") + "?offer=" + fragment.offering;
            fragment.loadSearchResults(requestUrl);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
