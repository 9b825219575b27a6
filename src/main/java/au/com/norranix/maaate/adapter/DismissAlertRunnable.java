/*
 * Runnable that dismisses whatever dialog the RequestsAdapter holds at the moment it runs.
 */
package au.com.norranix.maaate.adapter;

class DismissAlertRunnable implements Runnable {
    final RequestsAdapter adapter;

    DismissAlertRunnable(RequestsAdapter ad) {
        adapter = ad;
    }

    @Override
    public void run() {
        adapter.dialog.dismiss();
    }
}
