package au.com.norranix.maaate;

import android.view.View;

import au.com.norranix.maaate.Utils.AppHelper;

/**
 * Toggles the demo overlay. It hides the overlay when demoimage is visible; otherwise it hides the
 * keyboard and shows demo and demoimage.
 */
class DemoToggleListener implements View.OnClickListener {
    final ActivityProfile profile;

    DemoToggleListener(ActivityProfile ap) { profile =ap; }

    @Override
    public void onClick(View view) {

        c.a.b_2 views = ActivityProfile.views;
        views.a(R.id.demoimage);
        if (views.d().getVisibility()==View.VISIBLE) {
            ActivityProfile.hideDemo();
        } else {
            AppHelper.hideKeyboard(profile, view);
            views.a(R.id.demo);
            views.d().setVisibility(View.VISIBLE);
            views.a(R.id.demoimage);
            views.d().setVisibility(View.VISIBLE);
            views.a(R.id.demoimage);
            views.a(new HideDemoListener(this));
        }
    }
}
