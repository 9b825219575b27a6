/*
 * Click handler that stores a group and child position and passes both to
 * RequestsAdapter.openDetails when its view is clicked.
 */
package au.com.norranix.maaate.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final RequestsAdapter adapter;
    final int groupPosition, childPosition;

    ItemClickListener(RequestsAdapter ad, int gp, int cp) {
        adapter = ad;
        groupPosition = gp;
        childPosition = cp;
    }

    @Override
    public void onClick(View v) {
        adapter.openDetails(groupPosition, childPosition);
    }
}
