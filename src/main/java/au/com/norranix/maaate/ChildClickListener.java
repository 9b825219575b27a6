/*
 * Shows the name of a tapped search result in a long toast, looking up the offer by its group
 * position in the fragment's offerings list and then by its child position in that group's offers.
 */
package au.com.norranix.maaate;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final SearchFragment fragment;

    ChildClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        Toast.makeText(fragment.getActivity(),
                fragment.offerings.get(groupPosition).offers.get(childPosition).name,
                Toast.LENGTH_LONG).show();
        // Returning true marks the child click as handled.
        return true;
    }
}
