package au.com.norranix.maaate.adapter;

/**
 * Closes the dialog that the adapter's dialog field held when this task was made, so each shown
 * dialog gets its own task.
 */
class DismissDialogTask implements Runnable {
    final OthersAdapter othersAdapter;
    final android.app.AlertDialog dialog;
    DismissDialogTask(OthersAdapter adapter){
        this.othersAdapter=adapter;
        this.dialog=adapter.dialog;
    }
    @Override
    public void run() {
        dialog.dismiss();
    }
}
