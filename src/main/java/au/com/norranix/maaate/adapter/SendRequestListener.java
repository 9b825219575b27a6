/*
 * Sends a connect request for one search-result offer: it marks the offer connected, swaps the
 * link icon and disables it, then passes the request URL and the offer as JSON to
 * sendConnectRequest and refreshes the list.
 */
package au.com.norranix.maaate.adapter;

import android.view.View;

import au.com.norranix.maaate.R;
import au.com.norranix.maaate.Utils.AppHelper;

import java.net.URLEncoder;

/**
 * Takes the child position first and the group position second. ItemActionListener
 * uses the opposite order.
 */
class SendRequestListener implements android.view.View.OnClickListener {
    final SearchResultsAdapter searchResultsAdapter;
    final int childPosition,groupPosition;
    SendRequestListener(SearchResultsAdapter adapter,int childPosition,int groupPosition){
        this.searchResultsAdapter=adapter;
        this.childPosition=childPosition;
        this.groupPosition=groupPosition;
    }

    @Override
    public void onClick(View v) {

        // The flag is indexed by childPosition only.
        searchResultsAdapter.connectedFlags[childPosition]=true;
        if(searchResultsAdapter.connectedFlags[childPosition]){


            searchResultsAdapter.viewHolder.connectionIcon.setImageResource(R.drawable.ic_link_black_36dp1);

        }

        // These start empty; if encoding or the lookup throws, values set before the failure are
        // kept, the rest stay empty, and the request is still sent.
        String toPhone="",to="",from="";
        try{
            from=URLEncoder.encode("+"+ AppHelper.prefs.getString("ccode","")+ AppHelper.prefs.getString("phone",""),"utf-8");
            toPhone=searchResultsAdapter.groups.get(groupPosition).offers.get(childPosition).phone;
            to=URLEncoder.encode(toPhone,"utf-8");
        }catch (Exception e){

        }
        searchResultsAdapter.viewHolder.connectionIcon.setClickable(false);

        com.google.gson.Gson gson = new com.google.gson.Gson();
        String toAdd = gson.toJson(searchResultsAdapter.groups.get(groupPosition).offers.get(childPosition));
        // userId goes into offering as it is, so it must already be URL-safe.
        String api="request/send?from="+from+"&to="
                +to+"&offering="+searchResultsAdapter.userId+"&dev=false";
        String userName=searchResultsAdapter.userId;
        searchResultsAdapter.sendConnectRequest(api,userName,toAdd,toPhone,userName);
        searchResultsAdapter.notifyDataSetChanged();

    }
}
