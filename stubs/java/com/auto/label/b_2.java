// Stand-in for the label view library's settings class (shrunk name b_2) and its builder a_2.
package com.auto.label;

/**
 * Settings of an AutoLabelUI: label background and cross icon (drawable ids), text colour
 * (colour id), the maximum number of labels, whether labels show the removing cross and whether
 * a tap on a label reaches the click listener. A zero id leaves that part at its default.
 */
public class b_2 {
    final int backgroundRes;
    final int crossRes;
    final int maxLabels;
    final int textColorRes;
    final boolean clickable;
    final boolean showCross;

    b_2(a_2 builder) {
        backgroundRes = builder.backgroundRes;
        crossRes = builder.crossRes;
        maxLabels = builder.maxLabels;
        textColorRes = builder.textColorRes;
        clickable = builder.clickable;
        showCross = builder.showCross;
    }

    /**
     * Builder: a(int) background, b(int) cross icon, c(int) maximum, d(int) text colour,
     * a(boolean) labels clickable, b(boolean) show cross, a() builds.
     */
    public static class a_2 {
        int backgroundRes;
        int crossRes;
        int maxLabels = Integer.MAX_VALUE;
        int textColorRes;
        boolean clickable;
        boolean showCross;

        public a_2() { }

        public a_2 a(int backgroundResource) {
            backgroundRes = backgroundResource;
            return this;
        }

        public a_2 b(int crossIcon) {
            crossRes = crossIcon;
            return this;
        }

        public a_2 c(int max) {
            maxLabels = max;
            return this;
        }

        public a_2 d(int textColor) {
            textColorRes = textColor;
            return this;
        }

        public a_2 a(boolean labelsClickable) {
            clickable = labelsClickable;
            return this;
        }

        public a_2 b(boolean cross) {
            showCross = cross;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
