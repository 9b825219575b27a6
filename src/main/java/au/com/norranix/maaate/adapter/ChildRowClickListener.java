/*
 * Click handler for one child row that passes its stored group and child positions to
 * RequestsAdapter.openDetails when the row is tapped.
 */
package au.com.norranix.maaate.adapter;

import android.view.View;

class ChildRowClickListener implements View.OnClickListener {

    final RequestsAdapter adapter;
    final int groupPosition, childPosition;

    ChildRowClickListener(RequestsAdapter ad, int gp, int cp) {
        adapter = ad;
        groupPosition = gp;
        childPosition = cp;
    }

    @Override
    public void onClick(View v) {
        adapter.openDetails(groupPosition, childPosition);
    }
}
