/*
 * Resets the search screen: hides the demo, empties the query text and the encoded offering, moves
 * the pager to page 1 and empties the result list.
 */
package au.com.norranix.maaate;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
    final SearchFragment fragment;

    ClearSearchListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ActivityMain.hideDemo();
        fragment.searchEdit.setText("");
        fragment.offering = "";
        ActivityMain.viewPager.setCurrentItem(1);
        // The list is cleared in place and the adapter is told its data is invalid, so the shown
        // groups disappear; if either is null this step is skipped.
        if (fragment.offerings != null && fragment.adapter != null) {
            fragment.offerings.clear();
            fragment.adapter.notifyDataSetInvalidated();
        }
    }
}
