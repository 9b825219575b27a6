/*
 * Shows the user's incoming offers in an expandable list backed by a local request database. Once
 * the view exists, the fragment opens the database and asks the server for the incoming offers of
 * the saved phone number. IncomingRequestCallback stores the reply and calls refreshList, which
 * rebuilds the lists from rows with status 3 and installs a new OthersAdapter. A broadcast
 * receiver, registered while the fragment is resumed, calls refreshList again. The listeners and
 * the callback reach into the package-private fields directly, so those fields are shared state.
 */
package au.com.norranix.maaate;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.norranix.maaate.Temp.AnimatedExpandableListView;
import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.VerificationClient;
import au.com.norranix.maaate.adapter.OthersAdapter;
import au.com.norranix.maaate.db.RequestDatabase;
import au.com.norranix.maaate.model.RequestInfo;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IncomingOffersFragment extends androidx.fragment.app.Fragment {

    /**
     * Assigned in onCreateView; the expand and click listeners drive it through this field.
     */
    AnimatedExpandableListView listView;
    OthersAdapter adapter;
    /**
     * Filled by refreshList in step with pendingOffers: entry i of each comes from the same
     * database row.
     */
    List<RequestInfo> receivedOffers;
    List<RequestInfo> pendingOffers;
    View progressView;
    RequestDatabase dbHelper;
    /**
     * Null while no dialog is shown; IncomingRequestCallback shows no new error dialog while this
     * is set.
     */
    AlertDialog dialog = null;

    //overriding the createview lifecycle method
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_others,
                container, false);
        listView = (AnimatedExpandableListView) view.findViewById(R.id.lvExp1);
        progressView = view.findViewById(R.id.progress);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the same messageReceiver instance that onResume() registers.
        getActivity().unregisterReceiver(messageReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {

        // The filter action must match the broadcast that asks this fragment to refresh; onPause
        // removes this registration.
        getActivity().registerReceiver(messageReceiver, new IntentFilter("au.com.norranix.maaate.FragmentOthers"));
        super.onResume();

    }

    //on view creation intantiate the list arrays and make the request to server
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().registerReceiver(messageReceiver, new IntentFilter("au.com.norranix.maaate.FragmentOthers"));
        dbHelper = new RequestDatabase(getActivity());
        // Must run before refreshList, which queries dbHelper.
        dbHelper.openDatabase();
        // The lists are created before the request so that refreshList, run from the callback, has
        // lists to clear.
        receivedOffers = new ArrayList<>();
        pendingOffers = new ArrayList<>();

        // Builds the path from the saved country code and number: code "61" and phone "412345678"
        // give "request/incoming/+61412345678".
        requestOffers("request/incoming/+" + AppHelper.prefs.getString("ccode","") + AppHelper.prefs.getString("phone", ""));


        //each list's expand listener
        listView.setOnGroupExpandListener(new IncomingGroupExpandListener(this));

        //each list's click listener
        listView.setOnGroupClickListener(new GroupClickListener2(this));
    }

    //showing a pop up
    public void showDialog(String title, String message){
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new IncomingDialogDismissListener(this))
                .show();
        // Rebuilds the list from stored rows, so a failed request still shows what the database
        // already holds.
        refreshList();
    }

    //requesting and receiving response from server
    public void requestOffers(String url) {
        AppHelper.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        // Dropping the old dialog lets a failure in this request show a fresh error.
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
        // IncomingRequestCallback hides this again on both success and failure.
        progressView.setVisibility(View.VISIBLE);
        VerificationClient.getInstance().request(url, new IncomingRequestCallback(this));

    }

    //refreshing the list after an update on the database
    public void refreshList(){
        receivedOffers.clear();
        pendingOffers.clear();

        // Only rows with status 3 are returned; IncomingRequestCallback stores incoming statuses
        // shifted up by 3.
        Cursor requests = dbHelper.getRequestsByStatus(3);
        requests.moveToFirst();
        for(int k = 0; k < requests.getCount(); k++) {
            String sender = requests.getString(requests.getColumnIndexOrThrow("sender"));
            String pendingAccounts = requests.getString(requests.getColumnIndexOrThrow("pendingAccounts"));
            int reqId = requests.getInt(requests.getColumnIndexOrThrow("id"));
            String offering = requests.getString(requests.getColumnIndexOrThrow("offering"));
            // offering becomes a quoted JSON string, while sender and pendingAccounts are spliced
            // in raw, so those columns must hold JSON text.
            offering = JSONObject.quote(offering);
            //constructing the request objects
            String JSON = "{\"offering\":" + offering + ",\"id\":" + reqId + ",\"offer\":" + sender + "}";
            String JSON2 = "{\"offering\":" + offering + ",\"id\":" + reqId + ",\"offer2\":" + pendingAccounts + "}";
            Gson gson = new Gson();
            RequestInfo requestInfo = gson.fromJson(JSON, RequestInfo.class);
            // The parsed object goes into the shared RequestInfo holder, and the lists read it
            // back through getInstance, so each set must come before its add.
            RequestInfo.getInstance().setInstance(requestInfo);
            RequestInfo requestInfo2 = gson.fromJson(JSON2, RequestInfo.class);
            RequestInfo.getAltInstance().setAltInstance(requestInfo2);

            //separating the received offers and sent offers into their separate lists
            if(requests.getInt(requests.getColumnIndexOrThrow("status")) == 3){
                receivedOffers.add(RequestInfo.getInstance());
                pendingOffers.add(RequestInfo.getAltInstance());
            }else if(requests.getInt(requests.getColumnIndexOrThrow("status")) != 1){
                requests.getInt(requests.getColumnIndexOrThrow("status"));
            }



            // go to next record
            requests.moveToNext();
        }
        // The cursor is closed once every row has been read.
        requests.close();

        // Each refresh builds a new adapter over the refilled lists, which replaces the one set
        // before.
        adapter = new OthersAdapter(getActivity(),
                receivedOffers, pendingOffers, dbHelper);

        listView.setAdapter(adapter);

    }
    /**
     * One receiver instance, so the unregister in onPause matches what onResume registered.
     */
    private BroadcastReceiver messageReceiver = new IncomingOffersReceiver(this);

    }
