/*
 * Opens an SMS app addressed to the phone of the offer on the pending entry at the captured
 * position, using an smsto: URI with ACTION_SENDTO.
 */
package au.com.norranix.maaate.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import au.com.norranix.maaate.R;

class SendSmsClickListener implements View.OnClickListener {

    final RequestsAdapter adapter;
    final int position;

    SendSmsClickListener(RequestsAdapter ad, int pos) {
        adapter = ad;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // this below code is to send SMS
        Uri uri = Uri.parse("smsto:" + adapter.pendingList.get(position).offer.phone);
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
