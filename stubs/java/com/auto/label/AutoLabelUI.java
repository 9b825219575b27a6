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
 * maximum; reaching it calls the completed listener. The cross of a label removes it and
 * calls the removed listener, then the empty listener when no label is left. A tap on
 * a label calls the click listener when the settings make labels clickable.
 */
public class AutoLabelUI extends ViewGroup {

    /** Click listener: a label was tapped. */
    public interface OnLabelClickListener {
        void onClickLabel(Label label);
    }

    /** Completed listener: the maximum number of labels is reached. */
    public interface OnLabelsCompletedListener {
        void onLabelsCompleted();
    }

    /** Empty listener: the last label was removed. */
    public interface OnLabelsEmptyListener {
        void onLabelsEmpty();
    }

    /** Removed listener: the label that was at this position was removed. */
    public interface OnRemoveLabelListener {
        void onRemoveLabel(Label label, int position);
    }

    AutoLabelUISettings settings = new AutoLabelUISettings.Builder().build();
    OnLabelClickListener clickListener;
    OnLabelsCompletedListener completedListener;
    OnLabelsEmptyListener emptyListener;
    OnRemoveLabelListener removeListener;
    final int gap;

    public AutoLabelUI(Context context) {
        this(context, null);
    }

    public AutoLabelUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setSettings(AutoLabelUISettings labelSettings) {
        settings = labelSettings;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    public void setOnLabelsCompletedListener(OnLabelsCompletedListener listener) {
        completedListener = listener;
    }

    public void setOnLabelsEmptyListener(OnLabelsEmptyListener listener) {
        emptyListener = listener;
    }

    public void setOnRemoveLabelListener(OnRemoveLabelListener listener) {
        removeListener = listener;
    }

    /**
     * Adds a label at the end. False when the maximum was already reached.
     */
    public boolean addLabel(String text) {
        return addLabel(text, getChildCount());
    }

    /**
     * Adds a label at this position (the end when the position is past it). False when the
     * maximum was already reached.
     */
    public boolean addLabel(String text, int position) {
        if (getChildCount() >= settings.maxLabels) {
            return false;
        }
        Label label = new Label(getContext(), text, settings);
        label.crossView.setOnClickListener(new LabelCrossListener(this, label));
        if (settings.clickable) {
            label.setOnClickListener(new LabelTapListener(this, label));
        }
        addView(label, Math.max(0, Math.min(position, getChildCount())),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (getChildCount() == settings.maxLabels && completedListener != null) {
            completedListener.onLabelsCompleted();
        }
        return true;
    }

    void removeLabel(Label label) {
        int position = indexOfChild(label);
        if (position < 0) {
            return;
        }
        removeViewAt(position);
        if (removeListener != null) {
            removeListener.onRemoveLabel(label, position);
        }
        if (getChildCount() == 0 && emptyListener != null) {
            emptyListener.onLabelsEmpty();
        }
    }

    /**
     * The labels' texts, in order.
     */
    public List<String> getLabelsString() {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < getChildCount(); i++) {
            texts.add(((Label) getChildAt(i)).getText());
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
