package au.com.norranix.maaate;

import android.view.View;

/**
 * Done icon of the profile bar: runs the same save flow as the back key.
 */
class MoreClickListener implements View.OnClickListener {
    final ActivityProfile activity;

    MoreClickListener(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attemptSave();
    }
}
