/*
 * Toggles the tags panel on the profile fragment and rotates the more icon to match: 270 degrees
 * when the panel is shown, 90 when hidden.
 */
package au.com.norranix.maaate;

import android.view.View;

class ProfileTagsToggleListener2 implements View.OnClickListener {
    final ProfileFragment fragment;

    ProfileTagsToggleListener2(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        float end;
        fragment.views.id(R.id.tags);
        // With a null tags array the panel is always hidden, so a click never opens it.
        if (fragment.views.getView().getVisibility() == View.VISIBLE ||
                fragment.tags == null) {
            fragment.views.id(R.id.tags);
            fragment.views.getView().setVisibility(View.GONE);
            // Selecting more here makes getImageView below rotate that icon rather than the tags
            // view.
            fragment.views.id(R.id.more);
            end = 90;
        } else {
            fragment.views.id(R.id.tags);
            fragment.views.getView().setVisibility(View.VISIBLE);
            fragment.views.id(R.id.more);
            end = 270;
        }
        fragment.views.getImageView().animate()
                .rotation(end)
                .start();
    }
}
