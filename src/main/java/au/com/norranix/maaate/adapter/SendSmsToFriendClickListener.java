/*
 * Opens an SMS app addressed to the first user on the granted entry at the captured position,
 * using an smsto: URI with ACTION_SENDTO; offerList must not be empty.
 */
package au.com.norranix.maaate.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import au.com.norranix.maaate.R;

class SendSmsToFriendClickListener implements View.OnClickListener {

    final RequestsAdapter adapter;
    final int position;

    SendSmsToFriendClickListener(RequestsAdapter ad, int pos) {
        adapter = ad;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // this below code is to send SMS
        Uri uri = Uri.parse("smsto:" + adapter.grantedList.get(position).offerList.get(0).phone);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);

        // If starting the activity throws, for example because no app handles the intent, a long
        // toast with not_allow_to_send_sms is shown instead.
        try {
            adapter.context.startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.not_allow_to_send_sms), Toast.LENGTH_LONG).show();
        }
    }
}
