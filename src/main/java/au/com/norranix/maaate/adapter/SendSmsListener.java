/*
 * Click handler bound to one offer row of the adapter's grouped list. On click it looks up that
 * offer's phone by its group and child positions and starts an SMS compose screen with an
 * ACTION_SENDTO "smsto:" intent, showing a long toast if starting the activity throws.
 */
package au.com.norranix.maaate.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import au.com.norranix.maaate.R;

class SendSmsListener implements View.OnClickListener {

    int groupPosition,childPosition;
    final SearchResultsAdapter host;

    SendSmsListener(SearchResultsAdapter host, int groupPos, int childPos){
        this.host = host;
        this.groupPosition=groupPos;
        this.childPosition=childPos;
    }

    @Override
    public void onClick(View view) {
        // Positions are resolved at click time, so they must still index host.groups when the row
        // is tapped.
        String number = host.groups.get(this.groupPosition).offers.get(this.childPosition).phone;
        Uri uri = Uri.parse("smsto:"+number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

        try {
            host.context.startActivity(intent);
        } catch (Exception e)
        {
            Context context = host.context;
            Toast.makeText(context,context.getResources().getString(R.string.not_allow_to_send_sms),Toast.LENGTH_LONG).show();
        }
    }
}
