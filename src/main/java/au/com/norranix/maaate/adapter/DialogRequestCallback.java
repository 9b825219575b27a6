/*
 * API callback bound to a RequestsAdapter; on success it only reads the adapter's dialog into a
 * local variable, and onError has an empty body.
 */
package au.com.norranix.maaate.adapter;

import android.app.AlertDialog;

import au.com.norranix.maaate.Utils.ApiCallback;

class DialogRequestCallback implements ApiCallback {

    final RequestsAdapter adapter;

    DialogRequestCallback(RequestsAdapter ad) {
        adapter = ad;
    }

    @Override
    public void onSuccess(String source) {
        if(source != "" || source != null){
            AlertDialog dialog = adapter.dialog;
        }
    }

    @Override
    public void onError(Exception ex) {
    }
}
