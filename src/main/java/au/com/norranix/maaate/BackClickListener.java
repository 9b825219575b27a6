package au.com.norranix.maaate;

import android.view.View;

/**
 * Back icon of the profile bar: runs the same save flow as the back key.
 */
class BackClickListener implements View.OnClickListener {
    final ActivityProfile activity;

    BackClickListener(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attemptSave();
    }
}
