package au.com.norranix.maaate;

import android.content.DialogInterface;
import android.view.View;

import java.net.URLEncoder;

import au.com.norranix.maaate.Utils.AppHelper;
import viewquery.core.DemoHost;

/**
 * Confirms cancelling the offer. It sets offerCancelled, keeps the stored offer URL-encoded in
 * offerId, and swaps mainlayout for add_tag.
 */
class OfferConfirmListener implements DialogInterface.OnClickListener {
    final ActivityProfile profile;
    OfferConfirmListener(ActivityProfile ap) { profile =ap; }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        profile.offerCancelled =true;
        if (!AppHelper.prefs.getString("offer", "").equalsIgnoreCase("")) {
            try {
                // Example: "My offer" becomes "My+offer". If encoding throws, offerId becomes
                // empty; a blank stored offer leaves offerId untouched.
                profile.offerId = URLEncoder.encode(AppHelper.prefs.getString("offer", ""), "utf-8");
            } catch (Exception e) {
                profile.offerId ="";
            }
        }
        DemoHost views = ActivityProfile.views;
        views.select(R.id.mainlayout);
        views.view().setVisibility(View.GONE);
        views.select(R.id.add_tag);
        views.view().setVisibility(View.VISIBLE);
    }
}
