/*
 * Connect button for one OthersAdapter child row: shows a timed notice, sends a connectone request
 * for child j of group i, then removes that child locally and refreshes the list.
 */
package au.com.norranix.maaate.adapter;

import android.view.View;

import au.com.norranix.maaate.R;
import au.com.norranix.maaate.Utils.AppHelper;

import java.net.URLEncoder;

class ConnectClickListener implements android.view.View.OnClickListener {
    final OthersAdapter othersAdapter;
    final int i,j;
    ConnectClickListener(OthersAdapter adapter, int i, int j){
        this.othersAdapter =adapter;
        this.i=i;
        this.j=j;
    }

    @Override
    public void onClick(View v) {
        othersAdapter.showTimedDialog(othersAdapter.context,"",othersAdapter.context.getResources().getString(R.string.you_have_connected_them));

        try{
            // The sender is "+", country code and phone, encoded so ccode 61 and phone 400000000
            // give from=%2B61400000000. If any encode or lookup throws, nothing is sent but the
            // local removal below still runs.
            othersAdapter.loadRequests("request/connectone?from="+ URLEncoder.encode("+"+ AppHelper.prefs.getString("ccode","")+ AppHelper.prefs.getString("phone",""),"utf-8")
                    +"&to="+URLEncoder.encode(othersAdapter.headerList.get(i).offer.phone,"utf-8")+"&offering="+
                    URLEncoder.encode(othersAdapter.entryList.get(i).offering,"utf-8")+
                    "&connectionPhone="+URLEncoder.encode(othersAdapter.entryList.get(i).offerList.get(j).phone,"utf-8")+
                    "&requestId="+othersAdapter.headerList.get(i).id+"&dev=false");

        }catch (Exception e){

        }
        // Read before any removal, since after headerList.remove(i) index i names another request.
        int id=othersAdapter.headerList.get(i).id;
        // With more than one offer, only child j is dropped and the rest is saved as JSON;
        // otherwise the group leaves both parallel lists and the database.
        if(othersAdapter.entryList.get(i).offerList.size()>1){
            othersAdapter.entryList.get(i).offerList.remove(j);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String json = gson.toJson(othersAdapter.entryList.get(i).offerList);
            othersAdapter.database.updatePendingAccounts(id,json);
        }else{
            othersAdapter.entryList.remove(i);
            othersAdapter.headerList.remove(i);
            othersAdapter.database.deleteById(id);
        }
        othersAdapter.notifyDataSetChanged();
    }
}
