/*
 * Moves focus to the profile name field, then dismisses the profile's dialog.
 */
package au.com.norranix.maaate;

class FocusDialogTask implements Runnable {
    final ActivityProfile profile;
    FocusDialogTask(ActivityProfile ap) { profile = ap; }

    @Override
    public void run() {
        profile.nameField.requestFocus();
        profile.dialog.dismiss();

    }
}
