// Stand-in part of the label view library: the cross tap on one label.
package com.auto.label;

import android.view.View;

/**
 * Removes its label from the label view.
 */
class LabelCrossListener implements View.OnClickListener {
    final AutoLabelUI labelView;
    final Label label;
    LabelCrossListener(AutoLabelUI labelView, Label label) { this.labelView = labelView; this.label = label; }
    @Override
    public void onClick(View v) {
        labelView.removeLabel(label);
    }
}
