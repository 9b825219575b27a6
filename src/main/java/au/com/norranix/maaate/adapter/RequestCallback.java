/*
 * Handles the server's reply after a request is sent from the search results adapter. A non-empty
 * reply is read as an integer id and saved as a local request row with status 0, holding the
 * URL-decoded offering, receiver, phone and search tag. A broadcast with a null "message" extra
 * follows the save. The reply is then wrapped as the "offer" field of a JSON object and parsed
 * into the shared RequestListResponse, with any failure ignored; onError does nothing.
 */
package au.com.norranix.maaate.adapter;

import android.content.Intent;

import com.google.gson.Gson;

import java.net.URLDecoder;

import org.json.JSONObject;

import au.com.norranix.maaate.Utils.ApiCallback;
import au.com.norranix.maaate.db.RequestDatabase;
import au.com.norranix.maaate.model.RequestListResponse;

class RequestCallback implements ApiCallback {
    final SearchResultsAdapter host;
    final String encodedOffering;
    final String receiver;
    final String phone;
    final String searchTag;

    RequestCallback(SearchResultsAdapter host, String offering, String receiver, String phone, String searchTag){
        this.host = host;
        this.encodedOffering = offering;
        this.receiver = receiver;
        this.phone = phone;
        this.searchTag = searchTag;
    }

    @Override
    public void onSuccess(String str) {
        if (str != null && !str.equals("")) {

            RequestDatabase db = new RequestDatabase(host.context);
            db.openDatabase();
            String offering = "";
            try {
                // Turns the encoded offering back into text, e.g. "a%20b+c" becomes "a b c"; if
                // decoding throws, the offering stays "".
                offering = URLDecoder.decode(encodedOffering, "UTF-8");
            } catch (Exception e) {
            }
            // The body must be a decimal integer id. The row gets an empty sender and pending
            // list, "[]" for the granted and declined lists, and status 0; an existing row with
            // this id is overwritten instead.
            db.saveRequestWithContact(Integer.parseInt(str), offering, "", receiver, "", "[]", "[]", 0, phone, searchTag);
            Intent intent = new Intent("au.com.norranix.maaate.FragmentMine");
            intent.putExtra("message", (String)null);
            host.context.sendBroadcast(intent);
        }

        Gson gson = new Gson();
        RequestListResponse response = new RequestListResponse();
        JSONObject data = null;
        try {
            // A body of "42" gives {"offer":42}; only a JSON array there maps onto the offers
            // list.
            data = new JSONObject("{\"offer\":" + str + "}");
            // A plain id is not a list and is skipped here rather than thrown on the main thread.
            response = gson.fromJson(data.toString(), RequestListResponse.class);
            // setInstance writes the static field, so the parsed response replaces the shared one
            // for every reader.
            RequestListResponse.getInstance().setInstance(response);
        } catch (Exception e) {
        }

    }

    @Override
    public void onError(Exception ex) {

    }
}
