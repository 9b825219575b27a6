// Stand-in part of the label view library: a tap on one label.
package com.auto.label;

import android.view.View;

/**
 * Hands the tapped label to the label view's click listener.
 */
class LabelTapListener implements View.OnClickListener {
    final AutoLabelUI labelView;
    final Label label;
    LabelTapListener(AutoLabelUI labelView, Label label) { this.labelView = labelView; this.label = label; }
    @Override
    public void onClick(View v) {
        if (labelView.clickListener != null) {
            labelView.clickListener.onClickLabel(label);
        }
    }
}
