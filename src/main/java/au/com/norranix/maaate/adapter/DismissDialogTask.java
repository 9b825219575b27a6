package au.com.norranix.maaate.adapter;

/**
 * Closes whatever the adapter's dialog field holds at run time, which is the most recently shown
 * dialog.
 */
class DismissDialogTask implements Runnable {
    final OthersAdapter othersAdapter;
    DismissDialogTask(OthersAdapter adapter){
        this.othersAdapter=adapter;
    }
    @Override
    public void run() {
        othersAdapter.dialog.dismiss();
    }
}
