package au.com.norranix.maaate;

import android.view.View;

import com.google.gson.Gson;

import au.com.norranix.maaate.Utils.ResultListener;
import au.com.norranix.maaate.model.RequestListResult;

/**
 * Saves the server's outgoing list over the stored outgoing requests (statuses 0 to 2), removes
 * those that it no longer lists, then redraws the fragment. Incoming rows, stored at 3 and above,
 * are kept.
 */
class ContactsResponseCallback implements ResultListener {
    final OutgoingOffersFragment fragment;

    ContactsResponseCallback(OutgoingOffersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        // Wraps the raw response under the key "object", e.g. [...] becomes {"object":[...]}.
        RequestListResult requestList;
        try {
            requestList = new Gson().fromJson("{\"object\":" + result + "}", RequestListResult.class);
        } catch (Exception e) {
            // A reply that does not parse is handled as a failed request, and the stored rows stay.
            onFailure(e);
            return;
        }
        // Outgoing statuses are stored as the server sends them: 0 waiting, 1 granted, 2 declined.
        // A stored row keeps the phone and search tag that its ask from the search wrote.
        String[] listed = new String[requestList.objects.size()];
        for (int i = 0; i < requestList.objects.size(); i++) {
            RequestListResult.RequestItemResult item = requestList.objects.get(i);
            fragment.dbHelper.saveRequest(item.requestId, item.offering, item.sender, item.receiver,
                    item.pendingAccounts, item.grantedAccounts, item.declinedAccounts, item.status);
            listed[i] = String.valueOf(item.requestId);
        }
        fragment.dbHelper.deletePendingRequestsExcept(listed);
        fragment.refreshList(null);

        fragment.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Exception error) {
        fragment.progressView.setVisibility(View.GONE);
        // The list is drawn from the rows already stored, as the incoming list does on an error.
        fragment.refreshList(null);
        if (fragment.dialog != null) {
            return;
        }
        fragment.showDialog(fragment.getResources().getString(R.string.network_error), fragment.getResources().getString(R.string.check_connection));
    }
}
