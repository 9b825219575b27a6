/*
 * Shows a tapped tag's text as a short toast on the profile screen; the label list itself is left
 * unchanged.
 */
package au.com.norranix.maaate;

import android.widget.Toast;

import com.auto.label.AutoLabelUI;
import com.auto.label.Label;

class LabelTappedListener implements AutoLabelUI.OnLabelClickListener {
    final ActivityProfile profile;
    LabelTappedListener(ActivityProfile ap) { profile = ap; }
    @Override
    public void onClickLabel(Label label) {
        Toast.makeText(profile, label.getText(), Toast.LENGTH_SHORT).show();
    }
}
