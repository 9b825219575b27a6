package au.com.norranix.maaate;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Toggles outgoing groups open or shut with animation instead of the list's default behaviour.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final OutgoingOffersFragment fragment;

    GroupClickListener(OutgoingOffersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        if (fragment.listView.isGroupExpanded(groupPosition)) {
            fragment.listView.collapseGroupWithAnimation(groupPosition);
        } else {
            fragment.listView.expandGroupWithAnimation(groupPosition);
        }
        // Consumes the click, so the list's own expand or collapse does not run as well.
        return true;
    }
}
