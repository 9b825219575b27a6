/*
 * Opens profile details for one child row when the row layout is tapped, using the group and child
 * positions it stores.
 */
package au.com.norranix.maaate.adapter;

import android.view.View;

class OpenDetailsRowListener implements android.view.View.OnClickListener {
    final OthersAdapter othersAdapter;
    final int i,j;
    OpenDetailsRowListener(OthersAdapter adapter, int i, int j){
        this.othersAdapter=adapter;
        this.i=i;
        this.j=j;
    }

    @Override
    public void onClick(View v) {
        othersAdapter.openDetails(i,j);
    }
}
