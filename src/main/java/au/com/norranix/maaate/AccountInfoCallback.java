package au.com.norranix.maaate;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.ContactsLoadTask;
import au.com.norranix.maaate.Utils.ResultListener;

/**
 * Handles the account reply after activation. An empty body sends the phone again with "account";
 * otherwise it stores profile fields and may start contact loading. A failed request, or a reply
 * that does not parse, hides the progress and shows the network error dialog.
 */
class AccountInfoCallback implements ResultListener {
    final ActivityActivation activity;
    AccountInfoCallback (ActivityActivation aa) { activity =aa; }
    @Override
    public void onSuccess(String response) {
        AppHelper.prefsEditor.putBoolean("isdownload", false);
        if (response.equalsIgnoreCase("")||response.equals(null)){
            activity.sendPhone("account");
        } else {
            if (response.equals(null)) {
                activity.progressView.setVisibility(View.GONE);
            }
            JSONObject jsonObject = null;
            try {

                jsonObject = new JSONObject(response);
                // A missing key or bad JSON jumps to the catch below, which handles it as a
                // failed request; the flags after the catch are then left as they were.
                AppHelper.prefsEditor.putBoolean("isphoto", jsonObject.getBoolean("photo"));
                AppHelper.prefsEditor.putString("name", jsonObject.getString("name"));

                AppHelper.prefsEditor.putInt("status", jsonObject.getInt("status"));
                AppHelper.prefsEditor.commit();

                // Only the first offering is used. Its title becomes "offer" and its tags are
                // stored as "tags", with duplicates dropped.
                if (jsonObject.getJSONArray("offering").length() >0){
                    JSONObject offering = new JSONObject(jsonObject.getJSONArray("offering").get(0).toString());
                    AppHelper.prefsEditor.putString("offer", offering.getString("title"));
                    JSONArray tagArray = offering.getJSONArray("tags");

                    Set<String> tags = new LinkedHashSet<String>();
                    for (int n =0;n<tagArray.length();n++){
                        tags.add(tagArray.get(n).toString());
                    }
                    AppHelper.prefsEditor.putStringSet("tags", tags);
                }

                AppHelper.prefsEditor.commit();

            } catch (Exception e){
                onFailure(e);
                return;
            }

            AppHelper.prefsEditor.putBoolean("token_initial", false);
            AppHelper.prefsEditor.putBoolean("firstuse", false);
            AppHelper.prefsEditor.commit();
            // Contacts load only when READ_CONTACTS is granted. Otherwise nothing more
            // happens here.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {


            } else {

                activity.activationHandler = new ContactsLoadTask(activity);
                activity.activationHandler.callback = activity;
                activity.activationHandler.execute(activity);
            }
        }

    }

    @Override
    public void onFailure(final Exception error) {
        activity.showNetworkError();
    }
}
