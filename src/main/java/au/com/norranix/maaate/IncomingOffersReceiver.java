/*
 * Whenever the broadcast it is registered for arrives, rebuilds the incoming-offers list from the
 * database; it reads nothing from the intent.
 */
package au.com.norranix.maaate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IncomingOffersReceiver extends BroadcastReceiver {
    final IncomingOffersFragment fragment;

    IncomingOffersReceiver(IncomingOffersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshList();
    }
}
