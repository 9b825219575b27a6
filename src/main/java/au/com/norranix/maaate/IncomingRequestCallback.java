package au.com.norranix.maaate;

import android.view.View;

import com.google.gson.Gson;

import org.json.JSONObject;

import au.com.norranix.maaate.Utils.ResultListener;
import au.com.norranix.maaate.model.RequestListPayload;

/**
 * Replaces the stored requests with the server's incoming list, then redraws the fragment.
 */
class IncomingRequestCallback implements ResultListener {
    final IncomingOffersFragment fragment;

    IncomingRequestCallback(IncomingOffersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Exception error) {
        fragment.progressView.setVisibility(View.GONE);
        if(fragment.dialog != null){
            return;
        }
        fragment.showDialog(fragment.getResources().getString(R.string.network_error), fragment.getResources().getString(R.string.check_connection));
    }

    @Override
    public void onSuccess(String result) {
        JSONObject jsonObject = null;
        Gson gson = new Gson();
        RequestListPayload requestListPayload = new RequestListPayload();
        try {
            // Wraps the raw response under the key "object", e.g. [...] becomes {"object":[...]}.
            jsonObject = new JSONObject("{\"object\":"+result+"}");
            requestListPayload = gson.fromJson(jsonObject.toString(), RequestListPayload.class);
        } catch (Exception e) {
            // A reply that does not parse is handled as a failed request, and the stored rows stay.
            onFailure(e);
            return;
        }
        // Each parsed response replaces the stored incoming rows (statuses 3 to 5); outgoing rows
        // are kept.
        fragment.dbHelper.deleteCompletedRequests();
        RequestListPayload.getInstance().setInstance(requestListPayload);
        //the payload received from the server is added to the database, incoming statuses offset by 3
        for(int i = 0; i < RequestListPayload.instance.objects.size(); i++){
            // Server status 0 is saved as 3, which IncomingOffersFragment reads. This keeps
            // incoming rows apart from outgoing statuses 0 to 2.
            fragment.dbHelper.saveRequest(RequestListPayload.instance.objects.get(i).requestId, RequestListPayload.instance.objects.get(i).offering,
                    RequestListPayload.instance.objects.get(i).sender, RequestListPayload.instance.objects.get(i).receiver,
                    RequestListPayload.instance.objects.get(i).pendingAccounts, RequestListPayload.instance.objects.get(i).grantedAccounts,
                    RequestListPayload.instance.objects.get(i).declinedAccounts, RequestListPayload.instance.objects.get(i).status + 3);

        }
        fragment.refreshList();

        // Progress is hidden only after the list has been rebuilt.
        fragment.progressView.setVisibility(View.GONE);
    }
}
