/*
 * Toggles the profile demo overlay: a visible demo image is hidden through
 * ActivityProfile.hideDemo; otherwise the keyboard is hidden and both demo views are shown.
 */
package au.com.norranix.maaate;

import android.view.View;

import au.com.norranix.maaate.Utils.AppHelper;
import com.androidquery.AQuery;

class DemoToggleListener implements View.OnClickListener {
    final ActivityProfile profile;

    DemoToggleListener(ActivityProfile ap) { profile =ap; }

    @Override
    public void onClick(View view) {

        // AQuery acts on the view last chosen by id(), so each id call must come before the
        // getView or clicked call meant for that view.
        AQuery views = ActivityProfile.views;
        views.id(R.id.demoimage);
        if (views.getView().getVisibility()==View.VISIBLE) {
            ActivityProfile.hideDemo();
        } else {
            AppHelper.hideKeyboard(profile, view);
            views.id(R.id.demo);
            views.getView().setVisibility(View.VISIBLE);
            views.id(R.id.demoimage);
            views.getView().setVisibility(View.VISIBLE);
            views.id(R.id.demoimage);
            // Tapping the shown image then hides the demo again.
            views.clicked(new HideDemoListener(profile));
        }
    }
}
