/*
 * Keeps at most one result group open: expanding a group collapses every other group in the list.
 */
package au.com.norranix.maaate;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final SearchFragment fragment;

    GroupExpandListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        int len = fragment.adapter.getGroupCount();

        // E.g. with four groups and group 2 just expanded, groups 0, 1 and 3 are collapsed.
        for (int i = 0; i < len; i++) {
            if (i != groupPosition) {
                fragment.resultsList.collapseGroup(i);
            }
        }
    }
}
