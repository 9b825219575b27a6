/*
 * Opens the delete-account screen, sliding it up from the bottom while the account screen stays in
 * place.
 */
package au.com.norranix.maaate;

import android.content.Intent;
import android.view.View;

class OpenDeleteAccountListener implements View.OnClickListener {
    final ActivityAccount activity;

    OpenDeleteAccountListener(ActivityAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivityDeleteAccount.class));
        // Applied right after startActivity so it replaces the default transition for this launch.
        activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.stay);
    }
}
