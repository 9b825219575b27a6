/*
 * When a tag is removed, marks the offer as changed, refreshes the profile's label list, shows the
 * add-tag control that a full list hides, and toasts the removal.
 */
package au.com.norranix.maaate;

import android.view.View;
import android.widget.Toast;

import com.auto.label.AutoLabelUI;
import com.auto.label.Label;

import com.androidquery.AQuery;

class TagRemovedListener implements AutoLabelUI.OnRemoveLabelListener {
    final ActivityProfile profile;
    TagRemovedListener(ActivityProfile ap) { profile = ap; }
    @Override
    public void onRemoveLabel(Label label, int i) {
        profile.offerChanged = true;

        profile.labels= profile.labelView.getLabelsString();

        AQuery views = ActivityProfile.views;
        views.id(R.id.addtag);
        views.getView().setVisibility(View.VISIBLE);
        Toast.makeText(profile, profile.getResources().getString(R.string.tag_removed), Toast.LENGTH_SHORT).show();
    }
}
