/*
 * In help mode the button closes the about screen with a slide-down; otherwise it opens a mail
 * compose screen addressed to the contact address from resources.
 */
package au.com.norranix.maaate;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class EmailClickListener implements View.OnClickListener {
    final ActivityAbout activity;

    EmailClickListener(ActivityAbout activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isHelp) {
            activity.finish();
            activity.overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
        } else {
            Intent mail = new Intent(Intent.ACTION_VIEW);
            mail.setType("plain/text");
            mail.setData(Uri.parse(activity.getString(R.string.contact_email)));
            // Naming the class sends the intent straight to the Gmail app's compose activity
            // instead of letting the system choose a mail app.
            mail.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
            mail.putExtra(Intent.EXTRA_EMAIL  , new String[]{ activity.getString(R.string.contact_email) });
            // If that activity cannot be started, the exception is caught and a toast asks the
            // user to install the services.
            try {
                activity.startActivity(mail);
            } catch (Exception e) {
                Toast.makeText(activity, "Please Install Google Services", Toast.LENGTH_LONG).show();
            }
        }
    }
}
