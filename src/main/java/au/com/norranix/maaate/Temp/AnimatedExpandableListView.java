package au.com.norranix.maaate.Temp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups open with a short animation: the opening group's rows fade
 * in and the list scrolls them into view. Its adapter must be an AnimatedBaseAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        AnimatedBaseAdapter adapter = (AnimatedBaseAdapter) getExpandableListAdapter();
        adapter.fadeInGroup = groupPos;
        boolean expanded = expandGroup(groupPos, true);
        // Rows built after this layout pass, e.g. while scrolling, no longer fade in.
        post(new FadeDone(adapter));
        return expanded;
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        return collapseGroup(groupPos);
    }

    /**
     * An adapter whose child rows come from getChildItemView and getChildItemCount, so that the
     * list can animate them.
     */
    public static abstract class AnimatedBaseAdapter extends BaseExpandableListAdapter {

        int fadeInGroup = -1;

        public abstract View getChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getChildItemCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getChildItemView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (groupPosition == fadeInGroup) {
                AlphaAnimation fade = new AlphaAnimation(0f, 1f);
                fade.setDuration(250);
                view.startAnimation(fade);
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getChildItemCount(groupPosition);
        }
    }

    static class FadeDone implements Runnable {
        final AnimatedBaseAdapter adapter;

        FadeDone(AnimatedBaseAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void run() {
            adapter.fadeInGroup = -1;
        }
    }
}
