// Stand-in for the label view library's AutoLabelUI: a view of removable text labels.
package com.auto.label;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its labels out in rows, wrapping when a row is full. Adding stops at the settings'
 * maximum; reaching it calls the completed listener (b_2). The cross of a label removes it and
 * calls the removed listener (d_2), then the empty listener (c_2) when no label is left. A tap on
 * a label calls the click listener (a_2) when the settings make labels clickable.
 */
public class AutoLabelUI extends ViewGroup {

    /** Click listener: a label was tapped. */
    public interface a_2 {
        void a(f_2 label);
    }

    /** Completed listener: the maximum number of labels is reached. */
    public interface b_2 {
        void a();
    }

    /** Empty listener: the last label was removed. */
    public interface c_2 {
        void a();
    }

    /** Removed listener: the label that was at this position was removed. */
    public interface d_2 {
        void a(f_2 label, int position);
    }

    com.auto.label.b_2 settings = new com.auto.label.b_2.a_2().a();
    a_2 clickListener;
    b_2 completedListener;
    c_2 emptyListener;
    d_2 removeListener;
    final int gap;

    public AutoLabelUI(Context context) {
        this(context, null);
    }

    public AutoLabelUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setSettings(com.auto.label.b_2 labelSettings) {
        settings = labelSettings;
    }

    public void setOnLabelClickListener(a_2 listener) {
        clickListener = listener;
    }

    public void setOnLabelsCompletedListener(b_2 listener) {
        completedListener = listener;
    }

    public void setOnLabelsEmptyListener(c_2 listener) {
        emptyListener = listener;
    }

    public void setOnRemoveLabelListener(d_2 listener) {
        removeListener = listener;
    }

    /**
     * Adds a label at the end. False when the maximum was already reached.
     */
    public boolean a(String text) {
        return a(text, getChildCount());
    }

    /**
     * Adds a label at this position (the end when the position is past it). False when the
     * maximum was already reached.
     */
    public boolean a(String text, int position) {
        if (getChildCount() >= settings.maxLabels) {
            return false;
        }
        f_2 label = new f_2(getContext(), text, settings);
        label.crossView.setOnClickListener(new LabelCrossListener(this, label));
        if (settings.clickable) {
            label.setOnClickListener(new LabelTapListener(this, label));
        }
        addView(label, Math.max(0, Math.min(position, getChildCount())),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (getChildCount() == settings.maxLabels && completedListener != null) {
            completedListener.a();
        }
        return true;
    }

    void removeLabel(f_2 label) {
        int position = indexOfChild(label);
        if (position < 0) {
            return;
        }
        removeViewAt(position);
        if (removeListener != null) {
            removeListener.a(label, position);
        }
        if (getChildCount() == 0 && emptyListener != null) {
            emptyListener.a();
        }
    }

    /**
     * The labels' texts, in order.
     */
    public List<String> getLabelsString() {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < getChildCount(); i++) {
            texts.add(((f_2) getChildAt(i)).getText());
        }
        return texts;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += w + gap;
            usedWidth = Math.max(usedWidth, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
