/*
 * Confirm handler on the profile screen: marks the offer as cancelled, keeps the stored offer
 * title URL-encoded in offerId, and swaps the main layout for the add-tag layout.
 */
package au.com.norranix.maaate;

import android.content.DialogInterface;
import android.view.View;

import java.net.URLEncoder;

import au.com.norranix.maaate.Utils.AppHelper;
import com.androidquery.AQuery;

class OfferConfirmListener implements DialogInterface.OnClickListener {
    final ActivityProfile profile;
    OfferConfirmListener(ActivityProfile ap) { profile =ap; }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        profile.offerCancelled =true;
        // With no stored offer, offerId keeps its earlier value, and an encoding failure sets it
        // to "". For example, "Dog walking" becomes "Dog+walking".
        if (!AppHelper.prefs.getString("offer", "").equalsIgnoreCase("")) {
            try {
                profile.offerId = URLEncoder.encode(AppHelper.prefs.getString("offer", ""), "utf-8");
            } catch (Exception e) {
                profile.offerId ="";
            }
        }
        AQuery views = ActivityProfile.views;
        views.id(R.id.mainlayout);
        views.getView().setVisibility(View.GONE);
        views.id(R.id.add_tag);
        views.getView().setVisibility(View.VISIBLE);
    }
}
