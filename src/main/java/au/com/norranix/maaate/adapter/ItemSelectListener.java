/*
 * On click, passes its stored group position i and child position j to the search adapter's
 * showContactDetail.
 */
package au.com.norranix.maaate.adapter;

import android.view.View;

class ItemSelectListener implements View.OnClickListener {
    final SearchResultsAdapter searchResultsAdapter;
    final int i,j;
    ItemSelectListener(SearchResultsAdapter adapter, int i, int j){
        this.searchResultsAdapter=adapter;
        this.i=i;
        this.j=j;
    }

    @Override
    public void onClick(View v) {

        searchResultsAdapter.showContactDetail(i,j);
    }
}
