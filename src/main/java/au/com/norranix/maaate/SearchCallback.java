/*
 * Handles each search reply for SearchFragment. The body is parsed with Gson into
 * RequestListResponse and appended to offerings. The first reply sends a second request for
 * friends of friends with the same offering, and the second reply builds the match flags and shows
 * the results adapter.
 */
package au.com.norranix.maaate;

import android.util.Log;
import android.view.View;

import org.json.JSONObject;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.ResultListener;
import au.com.norranix.maaate.adapter.SearchResultsAdapter;
import au.com.norranix.maaate.model.RequestListResponse;

class SearchCallback implements ResultListener {
    final SearchFragment fragment;
    SearchCallback(SearchFragment sf) { fragment =sf; }
    @Override
    public void onSuccess(String response) {

        com.google.gson.Gson gson = new com.google.gson.Gson();
        RequestListResponse parsed;
        JSONObject jsonObj =null;
        try {
            // the response is wrapped so that it parses into the "offer" list
            jsonObj = new JSONObject("{\"offer\":"+response+"}");
            Log.v("response", jsonObj.toString());
            parsed = gson.fromJson(jsonObj.toString(), RequestListResponse.class);
        } catch (Exception e) {
            // A reply that does not parse is handled as a failed request.
            onFailure(e);
            return;
        }
        RequestListResponse.getInstance().setInstance(parsed);
        fragment.offerings.add(RequestListResponse.getInstance());
        fragment.matches =null;
        // loadSearchResults raises requestCount before each request, so it is 1 when the first
        // reply arrives and 2 for the second. With 1, the URL is
        // "friend/friendoffriendwithoffering/+", then the stored country code and phone, then
        // "?offering=" and the searched offering.
        if (fragment.requestCount <2) {
            String base ="friend/friendoffriendwithoffering/+";

            String countryCode = AppHelper.prefs.getString("ccode", "");
            String phone = AppHelper.prefs.getString("phone", "");
            String phoneNumber = countryCode + phone;

            base +=phoneNumber;
            base += "?offering="+fragment.offering;
            fragment.loadSearchResults(base);
        } else {
            // Index 1 holds the second reply; for each of its offers, the local request database
            // is asked whether that phone has a request for this offering.
            fragment.matches =new Boolean[fragment.offerings.get(1).offers.size()];
            for (int k =0;k< fragment.offerings.get(1).offers.size();k++) {
                fragment.matches[k] = fragment.matcher.hasRequest(fragment.offerings.get(1).offers.get(k).phone, fragment.offering);
            }

            fragment.progressLayout.setVisibility(View.GONE);
            fragment.adapter = new SearchResultsAdapter(fragment.getActivity(), fragment.offerings, fragment.offering, fragment.matches);
            fragment.resultsList.setAdapter(fragment.adapter);

        }


    }

    @Override
    public void onFailure(final Exception error) {
        // Progress is hidden either way; if an alert is already referenced, no second one is
        // opened.
        fragment.progressLayout.setVisibility(View.GONE);
        if (fragment.dialog!=null) {
            return;
        }
        fragment.showAlert(fragment.getResources().getString(R.string.network_error), fragment.getResources().getString(R.string.check_connection));


    }
}
