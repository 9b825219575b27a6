/*
 * On each broadcast, passes the intent's "message" extra, which is null if absent, to the
 * outgoing-offers fragment's refreshList.
 */
package au.com.norranix.maaate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OffersReceiver extends BroadcastReceiver {
    final OutgoingOffersFragment fragment;

    OffersReceiver(OutgoingOffersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get extra data included in the Intent
        String message = intent.getStringExtra("message");

        fragment.refreshList(message);
    }
}
