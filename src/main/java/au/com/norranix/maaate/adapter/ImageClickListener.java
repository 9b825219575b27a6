/*
 * Opens profile details for one child row when its image is tapped, passing the stored group and
 * child positions to openDetails.
 */
package au.com.norranix.maaate.adapter;

import android.view.View;

class ImageClickListener implements android.view.View.OnClickListener {
    final OthersAdapter othersAdapter;
    final int i,j;
    ImageClickListener(OthersAdapter adapter, int i, int j){
        this.othersAdapter=adapter;
        this.i=i;
        this.j=j;
    }

    @Override
    public void onClick(View v) {
        othersAdapter.openDetails(i,j);
    }
}
