package au.com.norranix.maaate;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the offer as changed on every edit, and folds the text with fillOfferText once it holds
 * two or more spaces. ignoreOfferChange keeps the watcher from acting on its own setText.
 */
class PriceSpaceTrimWatcher implements TextWatcher {
    final ActivityProfile activity;

    PriceSpaceTrimWatcher(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.ignoreOfferChange) {
            return;
        }
        activity.offerChanged = true;
        String info = s.toString();
        if (ActivityProfile.countOccurrences(info, " ") > 1) {
            activity.ignoreOfferChange = true;
            activity.fillOfferText(info, " ");
            // setText put the cursor at the start; typing goes on at the end.
            activity.offerField.setSelection(activity.offerField.getText().length());
            activity.ignoreOfferChange = false;
        }
    }
}
