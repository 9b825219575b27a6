/*
 * Opens the system contact-insert screen prefilled with the name and phone of the first user on
 * the granted entry at the captured position. It then marks that position in the adapter's
 * checkedFlags and swaps the icon on the adapter's grantedHolder add button.
 */
package au.com.norranix.maaate.adapter;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import au.com.norranix.maaate.R;

class AddContactClickListener implements View.OnClickListener {
    final RequestsAdapter adapter;
    final int position;

    AddContactClickListener(RequestsAdapter ad, int pos) {
        adapter = ad;
        position = pos;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

        // Each granted entry must have at least one user, or offerList.get(0) throws.
        intent
                .putExtra(ContactsContract.Intents.Insert.NAME, adapter.grantedList.get(position).offerList.get(0).name)

                .putExtra(ContactsContract.Intents.Insert.PHONE, adapter.grantedList.get(position).offerList.get(0).phone);

        adapter.context.startActivity(intent);

        // The flag is set as soon as the insert screen starts, whether or not the contact is then
        // saved.
        adapter.checkedFlags[position] = true;

        adapter.grantedHolder.addButton.setImageResource(R.drawable.ic_person_add_black_36dp_);
    }
}
