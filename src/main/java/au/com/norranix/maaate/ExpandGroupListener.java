/*
 * Hides the keyboard when an outgoing group opens, then walks the adapter's groups and collapses
 * every one but the group just expanded.
 */
package au.com.norranix.maaate;

import android.widget.ExpandableListView;

import au.com.norranix.maaate.Utils.AppHelper;

/**
 * Keeps at most one outgoing group open: expanding a group collapses every other one.
 */
class ExpandGroupListener implements ExpandableListView.OnGroupExpandListener {
    final OutgoingOffersFragment fragment;

    ExpandGroupListener(OutgoingOffersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        AppHelper.hideKeyboard(fragment.getActivity(), fragment.getActivity().getCurrentFocus());
        // With 4 groups and group 2 opened, the loop collapses groups 0, 1 and 3 and skips 2.
        int itemCount = fragment.adapter.getGroupCount();

        for (int i = 0; i < itemCount; i++) {
            if (i != groupPosition) {
                fragment.listView.collapseGroup(i);
            }
        }
    }
}
