/*
 * Deletes the declinedList entry at the captured position by showing a timed confirmation, sending
 * request/delete/<id>, removing the local row by id, and refreshing.
 */
package au.com.norranix.maaate.adapter;

import android.view.View;

import au.com.norranix.maaate.R;

class DeleteSentRequestClickListener implements View.OnClickListener {

    final RequestsAdapter adapter;
    final int position;

    DeleteSentRequestClickListener(RequestsAdapter ad, int pos) {
        adapter = ad;
        position = pos;
    }

    @Override
    public void onClick(View v) {

        adapter.showTimedDialog(adapter.context, "", adapter.context.getResources().getString(R.string.successfully_deleted));

        adapter.loadRequests("request/delete/" + adapter.declinedList.get(position).id);

        adapter.database.deleteById(adapter.declinedList.get(position).id);

        // Removal has to come last, because both calls above read the id at this position.
        adapter.declinedList.remove(position);
        adapter.notifyDataSetChanged();
    }
}
