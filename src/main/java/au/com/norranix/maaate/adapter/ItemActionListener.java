/*
 * Calls the phone of offer j in search-result group i through the adapter's callPhone and
 * activity; the positions are fixed when the listener is built.
 */
package au.com.norranix.maaate.adapter;

import android.view.View;

class ItemActionListener implements android.view.View.OnClickListener {
    final SearchResultsAdapter searchResultsAdapter;
    final int i,j;
    ItemActionListener(SearchResultsAdapter adapter, int i, int j){
        this.searchResultsAdapter=adapter;
        this.i=i;
        this.j=j;
    }

    @Override
    public void onClick(View v) {

        searchResultsAdapter.callPhone(searchResultsAdapter.activity,searchResultsAdapter.groups.get(i).offers.get(j).phone);

    }
}
