package au.com.norranix.maaate;

import android.view.View;

/**
 * Done icon of the help bar: closes the help screen and slides it down.
 */
class HelpCloseListener2 implements View.OnClickListener {
    final ActivityHelp activity;

    HelpCloseListener2(ActivityHelp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
    }
}
