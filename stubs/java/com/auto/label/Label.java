// Stand-in for the label view library's label class.
package com.auto.label;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One label: its text and, when the settings say so, a cross that removes it.
 */
public class Label extends LinearLayout {
    final TextView textView;
    final ImageView crossView;

    Label(Context context, String text, AutoLabelUISettings settings) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);
        if (settings.backgroundRes != 0) {
            setBackgroundResource(settings.backgroundRes);
        }

        textView = new TextView(context);
        textView.setText(text);
        if (settings.textColorRes != 0) {
            textView.setTextColor(getResources().getColor(settings.textColorRes));
        }
        addView(textView);

        crossView = new ImageView(context);
        crossView.setPadding(pad / 2, 0, 0, 0);
        if (settings.crossRes != 0) {
            crossView.setImageResource(settings.crossRes);
        }
        crossView.setVisibility(settings.showCross ? VISIBLE : GONE);
        addView(crossView);
    }

    public String getText() {
        return textView.getText().toString();
    }
}
