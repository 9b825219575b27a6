package au.com.norranix.maaate;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import au.com.norranix.maaate.Utils.AppHelper;

/**
 * Keeps the push token in pref "firebase_token". It is kept apart from "tokena", the server's
 * verification token.
 */
class FirebaseTokenListener implements OnSuccessListener<InstanceIdResult> {
    final ActivityMain activity;

    FirebaseTokenListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InstanceIdResult result) {
        AppHelper.prefsEditor.putString("firebase_token", result.getToken());
        AppHelper.prefsEditor.commit();
    }
}
