package au.com.norranix.maaate;

import android.view.View;
import android.widget.Toast;

import com.auto.label.AutoLabelUI;

import com.androidquery.AQuery;

/**
 * Runs on the label view's completed callback. It hides the add-tag control and shows the maximum6
 * toast.
 */
class ProfileMaxTagListener implements AutoLabelUI.OnLabelsCompletedListener {
    final ActivityProfile profile;
    ProfileMaxTagListener(ActivityProfile ap) { profile = ap; }
    @Override
    public void onLabelsCompleted() {
        AQuery views = ActivityProfile.views;
        views.id(R.id.addtag);
        views.getView().setVisibility(View.GONE);
        Toast.makeText(profile, profile.getResources().getString(R.string.maximum6), Toast.LENGTH_SHORT).show();

    }
}
