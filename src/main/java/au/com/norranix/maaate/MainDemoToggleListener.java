package au.com.norranix.maaate;

import android.view.View;

import au.com.norranix.maaate.Utils.AppHelper;
import viewquery.core.DemoHost;

/**
 * Toggles the main screen's demo overlay. It hides the overlay when demoimage is visible;
 * otherwise it hides the keyboard and shows demo and demoimage, and a tap on the image hides them.
 */
class MainDemoToggleListener implements View.OnClickListener {
    final ActivityMain activity;

    MainDemoToggleListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DemoHost views = ActivityMain.demoController;
        if (views.select(R.id.demoimage).view().getVisibility() == View.VISIBLE) {
            ActivityMain.hideDemo();
        } else {
            AppHelper.hideKeyboard(activity, view);
            views.select(R.id.demo).view().setVisibility(View.VISIBLE);
            views.select(R.id.demoimage).view().setVisibility(View.VISIBLE);
            views.select(R.id.demoimage).clicked(new MainDemoHideListener(activity));
        }
    }
}
