package au.com.norranix.maaate;

import android.view.View;
import android.widget.Toast;

import com.auto.label.AutoLabelUI;

/**
 * Runs on the label view's b_2 callback. It hides the add-tag control and shows the maximum6
 * toast.
 */
class ProfileMaxTagListener implements AutoLabelUI.b_2 {
    final ActivityProfile profile;
    ProfileMaxTagListener(ActivityProfile ap) { profile = ap; }
    @Override
    public void a() {
        c.a.b_2 views = ActivityProfile.views;
        views.a(R.id.addtag);
        views.d().setVisibility(View.GONE);
        Toast.makeText(profile, profile.getResources().getString(R.string.maximum6), Toast.LENGTH_SHORT).show();

    }
}
