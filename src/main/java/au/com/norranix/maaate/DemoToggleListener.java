package au.com.norranix.maaate;

import android.view.View;

import au.com.norranix.maaate.Utils.AppHelper;
import viewquery.core.DemoHost;

/**
 * Toggles the demo overlay. It hides the overlay when demoimage is visible; otherwise it hides the
 * keyboard and shows demo and demoimage.
 */
class DemoToggleListener implements View.OnClickListener {
    final ActivityProfile profile;

    DemoToggleListener(ActivityProfile ap) { profile =ap; }

    @Override
    public void onClick(View view) {

        DemoHost views = ActivityProfile.views;
        views.select(R.id.demoimage);
        if (views.view().getVisibility()==View.VISIBLE) {
            ActivityProfile.hideDemo();
        } else {
            AppHelper.hideKeyboard(profile, view);
            views.select(R.id.demo);
            views.view().setVisibility(View.VISIBLE);
            views.select(R.id.demoimage);
            views.view().setVisibility(View.VISIBLE);
            views.select(R.id.demoimage);
            views.clicked(new HideDemoListener(profile));
        }
    }
}
