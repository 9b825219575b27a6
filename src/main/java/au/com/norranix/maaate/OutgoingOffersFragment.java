/*
 * Shows the user's outgoing offers in an expandable list with active, pending and completed
 * groups, read from a local request database. Once the view exists, the fragment opens the
 * database and asks the server for the outgoing offers of the saved number, with the reply going
 * to ContactsResponseCallback. refreshList reads every stored row and builds a JSON string for
 * each. parseOffer turns that string into a RequestInfo, and the row's status (0, 1 or 2) picks
 * its list. A broadcast receiver, registered while the fragment is resumed, triggers refreshList
 * again, and each refresh installs a new RequestsAdapter.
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
import au.com.norranix.maaate.adapter.RequestsAdapter;
import au.com.norranix.maaate.db.RequestDatabase;
import au.com.norranix.maaate.model.RequestInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OutgoingOffersFragment extends androidx.fragment.app.Fragment {

    AnimatedExpandableListView listView;
    RequestsAdapter adapter;
    /**
     * Rows with status 0; pendingOffers takes status 1 and completedOffers status 2.
     */
    List<RequestInfo> activeOffers;
    List<RequestInfo> pendingOffers;
    List<RequestInfo> completedOffers;
    View progressView;
    RequestDatabase dbHelper;
    /**
     * Null when no dialog is open; requestOffers clears it before each request.
     */
    AlertDialog dialog = null;


    //overriding the createview lifecycle method
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mine,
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
        getActivity().registerReceiver(messageReceiver, new IntentFilter("au.com.norranix.maaate.FragmentMine"));
        super.onResume();

    }

    //on view creation intantiate the list arrays and make the request to server
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().registerReceiver(messageReceiver, new IntentFilter("au.com.norranix.maaate.FragmentMine"));
        dbHelper = new RequestDatabase(getActivity());
        // Opened before refreshList can run, since that method queries dbHelper.
        dbHelper.openDatabase();
        activeOffers = new ArrayList<>();
        pendingOffers = new ArrayList<>();
        completedOffers = new ArrayList<>();

        // Same path form as the incoming screen: code "61" and phone "412345678" give
        // "request/outgoing/+61412345678".
        requestOffers("request/outgoing/+" + AppHelper.prefs.getString("ccode","") + AppHelper.prefs.getString("phone", ""));

        //each list's expand listener
        listView.setOnGroupExpandListener(new ExpandGroupListener(this));

        //each list's click listener
        listView.setOnGroupClickListener(new GroupClickListener(this));
    }

    //showing a pop up
    public void showDialog(String title, String message){
        // Unlike the incoming screen's showDialog, this one does not rebuild the list.
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new OfferDialogDismissListener(this))
                .show();
    }

    //requesting and receiving response from server
    public void requestOffers(String url) {
        AppHelper.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
        // Shown while the request is in flight.
        progressView.setVisibility(View.VISIBLE);
        VerificationClient.getInstance().request(url, new ContactsResponseCallback(this));

    }

    //parsing the response and constructing the account and offer objects
    public void parseOffer(String data){
        // Gson throws on malformed JSON, and the parsed result is read back by callers through
        // RequestInfo.getInstance().
        com.google.gson.Gson gson = new com.google.gson.Gson();
        RequestInfo requestInfo = gson.fromJson(data, RequestInfo.class);
        RequestInfo.getInstance().setInstance(requestInfo);
    }

    public void refreshList(String message){
        activeOffers.clear();
        pendingOffers.clear();
        completedOffers.clear();
        // All rows come back, including incoming ones; rows whose status is not 0, 1 or 2 match no
        // branch below and are skipped.
        Cursor requests = dbHelper.getAllRequests();
        requests.moveToFirst();

        for(int k = 0; k < requests.getCount(); k++) {
            String offering = requests.getString(requests.getColumnIndexOrThrow("offering"));
            int reqId = requests.getInt(requests.getColumnIndexOrThrow("id"));
            // offering is quoted as a JSON string and id is wrapped in quotes, so both enter the
            // JSON as strings: id 7 becomes "7".
            offering = JSONObject.quote(offering);
            String id = "\""+reqId+"\"";
            // The receiver column is spliced into the JSON unquoted, so it must hold JSON text.
            String reqObject = requests.getString(requests.getColumnIndexOrThrow("receiver"));
            // grantedAccounts is used only for status-1 rows, as the "offer2" field.
            String reciprocationReqObject = requests.getString(requests.getColumnIndexOrThrow("grantedAccounts"));
            // name stays an empty string when the receiver JSON has no "name" or does not parse.
            String name = "\"\"";
            try {
                JSONObject jsonc = new JSONObject(reqObject);
                // If the receiver has no "name", getString throws and the catch keeps the empty
                // default.
                name = jsonc.getString("name");
                name = JSONObject.quote(name);
            }catch (Exception e){

            }
            // Offering Car, id 7 and receiver {"name":"Sam"} give
            // {"offering":"Car","id":"7","name":"Sam","offer":{"name":"Sam"}}.
            String JSON = "{\"offering\":" + offering + ",\"id\":" + id + ",\"name\":" + name + ",\"offer\":" + reqObject + "}";
            String JSON2 = "{\"offering\":" + offering + ",\"id\":" + id + ",\"name\":" + name + ",\"offer2\":" + reciprocationReqObject + "}";
            //separating the received offers and sent offers into their separate lists
            if(requests.getInt(requests.getColumnIndexOrThrow("status")) == 0){
                parseOffer(JSON);
                activeOffers.add(RequestInfo.getInstance());
            }else if(requests.getInt(requests.getColumnIndexOrThrow("status")) == 1){
                parseOffer(JSON2);
                pendingOffers.add(RequestInfo.getInstance());
            }else if(requests.getInt(requests.getColumnIndexOrThrow("status")) == 2){
                // Only completed rows are guarded: one that fails to parse is left out, while a
                // parse failure in an active or pending row leaves refreshList through the
                // exception.
                try {
                    parseOffer(JSON);
                    completedOffers.add(RequestInfo.getInstance());
                } catch (Exception e){
                }
            }
            // Advances the cursor at the end of each pass, whichever branch ran.
            requests.moveToNext();
        }
        requests.close();
        // A new adapter is built over the refilled lists on each refresh.
        adapter = new RequestsAdapter(getActivity(),
                activeOffers, pendingOffers, completedOffers, dbHelper);

        listView.setAdapter(adapter);

    }
    private BroadcastReceiver messageReceiver = new OffersReceiver(this);

    }
