/*
 * Keeps at most one incoming-offers group open: when a group expands, it hides the keyboard and
 * collapses every other group the adapter reports.
 */
package au.com.norranix.maaate;

import android.widget.ExpandableListView;

import au.com.norranix.maaate.Utils.AppHelper;

class IncomingGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final IncomingOffersFragment fragment;

    IncomingGroupExpandListener(IncomingOffersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        AppHelper.hideKeyboard(fragment.getActivity(), fragment.getActivity().getCurrentFocus());
        int itemCount = fragment.adapter.getGroupCount();

        //Collapse all the other list but the one that has currently be pressed and expanded
        for(int i = 0; i < itemCount; i++){
            if(i != groupPosition){
                // collapseGroup is the plain call, so the other groups close at once, without
                // animation.
                fragment.listView.collapseGroup(i);
            }
        }
    }
}
