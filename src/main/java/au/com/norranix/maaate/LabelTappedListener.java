package au.com.norranix.maaate;

import android.widget.Toast;

import com.auto.label.AutoLabelUI;
import com.auto.label.f_2;

/**
 * Shows the tapped label's text as a short toast. Nothing else changes.
 */
class LabelTappedListener implements AutoLabelUI.a_2 {
    final ActivityProfile profile;
    LabelTappedListener(ActivityProfile ap) { profile = ap; }
    @Override
    public void a(f_2 label) {
        Toast.makeText(profile, label.getText(), Toast.LENGTH_SHORT).show();
    }
}
