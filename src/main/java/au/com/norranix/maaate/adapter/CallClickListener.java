/*
 * Dials the phone of the offer on the pending entry at the captured position, through
 * RequestsAdapter.dialNumber with the adapter's activity.
 */
package au.com.norranix.maaate.adapter;

import android.view.View;

class CallClickListener implements View.OnClickListener {

    final RequestsAdapter adapter;
    final int position;

    CallClickListener(RequestsAdapter ad, int pos) {
        adapter = ad;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.dialNumber(adapter.activity, adapter.pendingList.get(position).offer.phone);
    }
}
