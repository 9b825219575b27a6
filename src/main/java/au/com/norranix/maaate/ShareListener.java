/*
 * Opens the system share chooser with a plain-text subject and body from resources, first hiding
 * the demo if its image is showing.
 */
package au.com.norranix.maaate;

import android.content.Intent;
import android.view.View;

class ShareListener implements View.OnClickListener {
    final ActivityProfile activity;

    ShareListener(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // demoimage must be selected before getView so the visibility test reads that view.
        ActivityProfile.views.id(R.id.demoimage);
        if (ActivityProfile.views.getView()
                .getVisibility() == View.VISIBLE) {
            ActivityProfile.hideDemo();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.share_subject));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_body));
        // The chooser asks the user to pick the target app each time instead of using a default.
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_using)));
    }
}
