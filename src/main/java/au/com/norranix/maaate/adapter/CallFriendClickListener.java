/*
 * Dials the first user on the granted entry at the captured position; that entry needs a non-empty
 * offerList or get(0) throws.
 */
package au.com.norranix.maaate.adapter;

import android.view.View;

class CallFriendClickListener implements View.OnClickListener {


    final RequestsAdapter adapter;
    final int position;

    CallFriendClickListener(RequestsAdapter ad, int pos) {
        adapter = ad;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        adapter.dialNumber(adapter.activity, adapter.grantedList.get(position).offerList.get(0).phone);
    }
}
