package au.com.norranix.maaate;

import android.view.View;

import au.com.norranix.maaate.Utils.AppHelper;
import com.androidquery.AQuery;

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
        AQuery views = ActivityMain.demoController;
        if (views.id(R.id.demoimage).getView().getVisibility() == View.VISIBLE) {
            ActivityMain.hideDemo();
        } else {
            AppHelper.hideKeyboard(activity, view);
            views.id(R.id.demo).getView().setVisibility(View.VISIBLE);
            views.id(R.id.demoimage).getView().setVisibility(View.VISIBLE);
            views.id(R.id.demoimage).clicked(new MainDemoHideListener(activity));
        }
    }
}
