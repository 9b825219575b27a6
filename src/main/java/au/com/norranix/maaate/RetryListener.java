/*
 * Dialog button handler that leaves the profile screen through profile.leaveProfile, ignoring the
 * button index.
 */
package au.com.norranix.maaate;

import android.content.DialogInterface;

class RetryListener implements DialogInterface.OnClickListener {
    final ActivityProfile profile;
    RetryListener(ActivityProfile ap) { profile =ap; }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        profile.leaveProfile();
    }
}
