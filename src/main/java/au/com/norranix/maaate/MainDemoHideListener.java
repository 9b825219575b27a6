package au.com.norranix.maaate;

import android.view.View;

/**
 * Tap on the main screen's demo image: hides the demo panel and its image.
 */
class MainDemoHideListener implements View.OnClickListener {
    final ActivityMain activity;

    MainDemoHideListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityMain.hideDemo();
    }
}
