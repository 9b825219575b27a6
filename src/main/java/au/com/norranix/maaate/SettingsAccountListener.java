package au.com.norranix.maaate;

import android.content.Intent;
import android.view.View;

class SettingsAccountListener implements View.OnClickListener {
    final ActivitySettings activity;

    SettingsAccountListener(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivityAccount.class));
        // Slides the account screen up while this one stays. Its back handler reverses this.
        activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.stay);
    }
}
