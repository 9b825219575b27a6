/*
 * Shows the short "empty" string resource as a toast each time the label view reports that it
 * holds no labels.
 */
package au.com.norranix.maaate;

import android.widget.Toast;

import com.auto.label.AutoLabelUI;

/**
 * Toast-only handler for AutoLabelUI.OnLabelsEmptyListener. It changes no stored state.
 */
class EmptyTagListener implements AutoLabelUI.OnLabelsEmptyListener {
    final ActivityProfile profile;
    EmptyTagListener(ActivityProfile ap) { profile = ap; }
    @Override
    public void onLabelsEmpty() {
        Toast.makeText(profile, profile.getResources().getString(R.string.empty), Toast.LENGTH_SHORT).show();
    }
}
