/*
 * Hides both the demo overlay and its image on the profile screen.
 */
package au.com.norranix.maaate;

import android.view.View;

class HideDemoListener implements View.OnClickListener {
    final ActivityProfile host;

    HideDemoListener(ActivityProfile host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The shared query object acts on whichever view id was selected last, so each id call
        // must come before its getView.
        ActivityProfile.views.id(R.id.demo);
        ActivityProfile.views.getView().setVisibility(View.GONE);
        ActivityProfile.views.id(R.id.demoimage);
        ActivityProfile.views.getView().setVisibility(View.GONE);
    }
}
