// Stand-in for the label view library's settings class and its Builder.
package com.auto.label;

/**
 * Settings of an AutoLabelUI: label background and cross icon (drawable ids), text colour
 * (colour id), the maximum number of labels, whether labels show the removing cross and whether
 * a tap on a label reaches the click listener. A zero id leaves that part at its default.
 */
public class AutoLabelUISettings {
    final int backgroundRes;
    final int crossRes;
    final int maxLabels;
    final int textColorRes;
    final boolean clickable;
    final boolean showCross;

    AutoLabelUISettings(Builder builder) {
        backgroundRes = builder.backgroundRes;
        crossRes = builder.crossRes;
        maxLabels = builder.maxLabels;
        textColorRes = builder.textColorRes;
        clickable = builder.clickable;
        showCross = builder.showCross;
    }

    public static class Builder {
        int backgroundRes;
        int crossRes;
        int maxLabels = Integer.MAX_VALUE;
        int textColorRes;
        boolean clickable;
        boolean showCross;

        public Builder() { }

        public Builder withBackgroundResource(int backgroundResource) {
            backgroundRes = backgroundResource;
            return this;
        }

        public Builder withIconCross(int crossIcon) {
            crossRes = crossIcon;
            return this;
        }

        public Builder withMaxLabels(int max) {
            maxLabels = max;
            return this;
        }

        public Builder withTextColor(int textColor) {
            textColorRes = textColor;
            return this;
        }

        public Builder withLabelsClickables(boolean labelsClickable) {
            clickable = labelsClickable;
            return this;
        }

        public Builder withShowCross(boolean cross) {
            showCross = cross;
            return this;
        }

        public AutoLabelUISettings build() {
            return new AutoLabelUISettings(this);
        }
    }
}
