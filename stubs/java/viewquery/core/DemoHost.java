// Stand-in for the outside view-query helper (select a view by id, then act on it).
package viewquery.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Looks views up by id, in the activity or in the given root view, and acts on the view chosen
 * by the last select call.
 */
public class DemoHost {
    final Activity activity;
    final View root;
    View current;

    public DemoHost(Activity activity) {
        this(activity, null);
    }

    public DemoHost(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    /**
     * Chooses the view with this id; the root view is searched when one was given.
     */
    public DemoHost select(int id) {
        current = root != null ? root.findViewById(id) : activity.findViewById(id);
        return this;
    }

    public View view() {
        return current;
    }

    public ImageView imageView() {
        return (ImageView) current;
    }

    public CharSequence text() {
        return ((TextView) current).getText();
    }

    public DemoHost text(CharSequence text) {
        ((TextView) current).setText(text);
        return this;
    }

    public DemoHost image(Bitmap bitmap) {
        ((ImageView) current).setImageBitmap(bitmap);
        return this;
    }

    public DemoHost clicked(View.OnClickListener listener) {
        current.setOnClickListener(listener);
        return this;
    }

    public DemoHost enabled(boolean enabled) {
        current.setEnabled(enabled);
        return this;
    }
}
