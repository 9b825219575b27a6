/*
 * Shows contact details for child j of group i by handing the positions fixed at construction to
 * showContactDetail.
 */
package au.com.norranix.maaate.adapter;

import android.view.View;

class ItemClickListener2 implements View.OnClickListener {
    final SearchResultsAdapter searchResultsAdapter;
    final int i,j;
    ItemClickListener2(SearchResultsAdapter adapter, int i, int j){
        this.searchResultsAdapter=adapter;
        this.i=i;
        this.j=j;
    }

    @Override
    public void onClick(View v) {

        searchResultsAdapter.showContactDetail(i,j);
    }
}
