package au.com.norranix.maaate;

import android.content.Intent;
import android.view.View;

/**
 * Share button of the main screen: hides the demo overlay if it shows, then offers the share text
 * through a chooser, as ShareListener does on the profile.
 */
class MainShareListener implements View.OnClickListener {
    final ActivityMain activity;

    MainShareListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ActivityMain.demoController.id(R.id.demoimage).getView()
                .getVisibility() == View.VISIBLE) {
            ActivityMain.hideDemo();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.share_subject));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_body));
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_using)));
    }
}
