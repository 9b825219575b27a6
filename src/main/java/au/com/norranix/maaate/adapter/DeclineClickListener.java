/*
 * Decline button for one OthersAdapter child row: follows the connect flow but calls declineone
 * with declinedPhone, then removes child j of group i locally and refreshes the list.
 */
package au.com.norranix.maaate.adapter;

import android.view.View;

import au.com.norranix.maaate.R;
import au.com.norranix.maaate.Utils.AppHelper;

import java.net.URLEncoder;

class DeclineClickListener implements android.view.View.OnClickListener {
    final OthersAdapter othersAdapter;
    final int i,j;
    DeclineClickListener(OthersAdapter adapter, int i, int j){
        this.othersAdapter =adapter;
        this.i=i;
        this.j=j;
    }

    @Override
    public void onClick(View v) {
        othersAdapter.showTimedDialog(othersAdapter.context,"",othersAdapter.context.getResources().getString(R.string.you_did_not_connect_them));

        try{
            // The to value comes from the group header's offer and declinedPhone from the chosen
            // child; an exception while building the URL skips only the request.
            othersAdapter.loadRequests("request/declineone?from="+ URLEncoder.encode("+"+AppHelper.prefs.getString("ccode","")+AppHelper.prefs.getString("phone",""),"utf-8")
                    +"&to="+URLEncoder.encode(othersAdapter.headerList.get(i).offer.phone,"utf-8")+"&offering="+
                    URLEncoder.encode(othersAdapter.entryList.get(i).offering,"utf-8")+
                    "&declinedPhone="+URLEncoder.encode(othersAdapter.entryList.get(i).offerList.get(j).phone,"utf-8")+
                    "&requestId="+othersAdapter.headerList.get(i).id+"&dev=false");
        }catch (Exception e){

        }
        // Captured first because the else branch shifts headerList, after which index i points
        // elsewhere.
        int id=othersAdapter.headerList.get(i).id;
        // When the last offer goes, the group itself goes too, which keeps headerList and
        // entryList the same length for getGroupCount and getChildItemCount.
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
