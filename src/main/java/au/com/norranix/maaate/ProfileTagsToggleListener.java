/*
 * Switches the profile's tags section between shown and hidden, and turns the "more" icon to
 * match.
 */
package au.com.norranix.maaate;

import android.view.View;

class ProfileTagsToggleListener implements View.OnClickListener {
    final ActivityProfile activity;

    ProfileTagsToggleListener(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // each view is selected by id on the shared query object before it is used
        ActivityProfile.views.id(R.id.tags);
        // The visibility of tags picks the branch, so each tap flips to the other state.
        if (ActivityProfile.views.getView().getVisibility() == View.VISIBLE) {
            ActivityProfile.views.id(R.id.tags);
            ActivityProfile.views.getView().setVisibility(View.GONE);
            ActivityProfile.views.id(R.id.more);
                // rotation sets an absolute angle, so the icon moves between 90 and 270 degrees
                // and does not turn further with each tap.
                ActivityProfile.views.getImageView().animate().rotation(90).start();
        }
        else {
            ActivityProfile.views.id(R.id.tags);
            ActivityProfile.views.getView().setVisibility(View.VISIBLE);
            // Showing the tags also shows cancel_offer; hiding them leaves cancel_offer as it is.
            ActivityProfile.views.id(R.id.cancel_offer);
            ActivityProfile.views.getView().setVisibility(View.VISIBLE);
            ActivityProfile.views.id(R.id.more);
                ActivityProfile.views.getImageView().animate().rotation(270).start();

        }
    }
}
