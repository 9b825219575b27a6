package au.com.norranix.maaate;

import android.content.Intent;
import android.widget.Toast;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.ResultListener;
import au.com.norranix.maaate.db.RequestDatabase;

/**
 * Reply to the account deletion. On success the stored requests and every preference are cleared
 * and the app starts over at the phone screen, with every other screen closed.
 */
class DeleteAccountCallback implements ResultListener {
    final ActivityDeleteAccount activity;

    DeleteAccountCallback(ActivityDeleteAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        RequestDatabase requestDb = new RequestDatabase(activity);
        requestDb.openDatabase();
        requestDb.clearAll();
        AppHelper.prefsEditor.clear();
        AppHelper.prefsEditor.commit();
        Intent intent = new Intent(activity, ActivityPhone.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onFailure(Exception error) {
        Toast.makeText(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
    }
}
