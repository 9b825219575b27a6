/*
 * Closes the add-tag panel: clears the offer-cancelled flag, shows the main layout and hides the
 * add-tag view.
 */
package au.com.norranix.maaate;

import android.view.View;

class HideAddTagListener implements View.OnClickListener {
    final ActivityProfile activity;

    HideAddTagListener(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.offerCancelled = false;
        // Each id call selects the view that the next getView acts on, so every id call must stay
        // before its getView.
        ActivityProfile.views.id(R.id.mainlayout);
        ActivityProfile.views.getView().setVisibility(View.VISIBLE);
        ActivityProfile.views.id(R.id.add_tag);
        ActivityProfile.views.getView().setVisibility(View.GONE);
    }
}
