/*
 * Done button after account deletion: selects page 1 of the main pager when it exists, then
 * finishes this screen, the account screen and the settings screen.
 */
package au.com.norranix.maaate;

import android.view.View;

class DeleteAccountDoneListener implements View.OnClickListener {
    final ActivityDeleteAccount activity;
    DeleteAccountDoneListener(ActivityDeleteAccount activity) { this.activity =activity; }
    @Override
    public void onClick(View view) {
        if (ActivityMain.viewPager!=null) {
            ActivityMain.viewPager.setCurrentItem(1);

        }
        activity.finish();
        ActivityAccount.instance.finish();
        ActivitySettings.activity.finish();
    }
}
