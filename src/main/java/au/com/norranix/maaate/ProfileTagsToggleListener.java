package au.com.norranix.maaate;

import android.view.View;

/**
 * Toggles the tags panel and rotates the "more" icon to match.
 */
class ProfileTagsToggleListener implements View.OnClickListener {
    final ActivityProfile activity;

    ProfileTagsToggleListener(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // each view is selected by id on the shared query object before it is used
        ActivityProfile.views.a(R.id.tags);
        // Visible tags are hidden and the icon turns to 90 degrees. Otherwise tags and
        // cancel_offer are shown and the icon turns to 270.
        if (ActivityProfile.views.d().getVisibility() == View.VISIBLE) {
            ActivityProfile.views.a(R.id.tags);
            ActivityProfile.views.d().setVisibility(View.GONE);
            ActivityProfile.views.a(R.id.more);
                ActivityProfile.views.a().animate().rotation(90).start();
        }
        else {
            ActivityProfile.views.a(R.id.tags);
            ActivityProfile.views.d().setVisibility(View.VISIBLE);
            ActivityProfile.views.a(R.id.cancel_offer);
            // cancel_offer is made visible here but is never hidden when the panel collapses.
            ActivityProfile.views.d().setVisibility(View.VISIBLE);
            ActivityProfile.views.a(R.id.more);
                ActivityProfile.views.a().animate().rotation(270).start();

        }
    }
}
