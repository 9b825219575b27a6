/*
 * Runnable posted by SearchResultsAdapter.showDialog to dismiss the adapter's current dialog after
 * the delay.
 */
package au.com.norranix.maaate.adapter;

class DismissDialogRunnable implements Runnable {

    final SearchResultsAdapter adapter;

    DismissDialogRunnable(SearchResultsAdapter ad) {
        adapter = ad;
    }

    @Override
    public void run() {
        adapter.dialog.dismiss();
    }
}
