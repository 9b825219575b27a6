/*
 * Click listener that holds the profile activity; a click runs no statements.
 */
package au.com.norranix.maaate;

import android.view.View;

class ProfileClickListener2 implements View.OnClickListener {
    final ActivityProfile activity;

    ProfileClickListener2(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
