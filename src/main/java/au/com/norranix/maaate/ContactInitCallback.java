/*
 * Records a successful initial contact upload from the splash screen by setting "contact_initial"
 * when the reply is "ok", in any case.
 */
package au.com.norranix.maaate;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.ResultListener;

class ContactInitCallback implements ResultListener {
    final Splasho splash;
    ContactInitCallback(Splasho s) { splash =s; }
    @Override
    public void onSuccess(String response) {
        if (response.equalsIgnoreCase("ok")) {
            AppHelper.prefsEditor.putBoolean("contact_initial", true);
            AppHelper.prefsEditor.commit();
        }
    }

    /**
     * Failures are ignored, so "contact_initial" stays unset and nothing is shown.
     */
    @Override
    public void onFailure(final Exception error) {}
}
