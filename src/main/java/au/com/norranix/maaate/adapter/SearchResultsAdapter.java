/*
 * Backs a two-group expandable list of search results, in which each RequestListResponse in groups
 * is a group and its offers are the children. Group 0 rows show each offer's first offering title.
 * Group 1 rows show a connection icon instead, set from connectedFlags, and it gets a
 * SendRequestListener while not yet connected. Every row loads a photo by phone number and gets
 * fresh click listeners built with this adapter and the row's positions. sendConnectRequest shows
 * a dialog, stored in the shared dialog field, and then fires an API request whose result goes to
 * RequestCallback. DismissDialogRunnable closes that dialog three seconds later.
 */
package au.com.norranix.maaate.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.norranix.maaate.ActivityMain;
import au.com.norranix.maaate.ProfileFragment;
import au.com.norranix.maaate.R;
import au.com.norranix.maaate.Utils.ApiClient;
import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.RoundedImageView;
import au.com.norranix.maaate.model.RequestListResponse;

import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class SearchResultsAdapter extends BaseExpandableListAdapter {

    /**
     * There is one entry per group, and every group lookup indexes into this list; getGroupView
     * only gives a title to positions 0 and 1.
     */
    List<RequestListResponse> groups;

    Context context;
    Activity activity;
    /**
     * Holds the last dialog opened by showDialog; DismissDialogRunnable dismisses whatever this
     * field refers to when its delay runs.
     */
    AlertDialog dialog;

    private androidx.fragment.app.FragmentActivity fragmentActivity;
    /**
     * This shared holder is reassigned on every getChildView call, so it only refers to the row
     * being bound during that call.
     */
    ContactViewHolder viewHolder;

    String userId;
    /**
     * Indexed by group 1 child position, so it needs at least as many entries as group 1 has
     * offers; a null element throws when unboxed in the if test.
     */
    Boolean[] connectedFlags;

    /**
     * context and activity are both set to the same activity: inflation, strings and Picasso tags
     * use context, while showContactDetail casts activity.
     */
    public SearchResultsAdapter(Activity activity , List<RequestListResponse> groups, String userId, Boolean[] connectedFlags) {
        this.connectedFlags = connectedFlags;
        this.context = activity;
        this.activity = activity;
        this.groups = groups;
        this.userId = userId;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).offers;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @SuppressLint("NewApi")
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        viewHolder = null;

        // Inflates item_search only for a fresh row and caches its views in a ContactViewHolder
        // tag; recycled rows reuse the tag, so every field below is set again on each bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.item_search, parent, false);
            viewHolder = new ContactViewHolder();

            viewHolder.nameLayout = (LinearLayout) convertView.findViewById(R.id.name_layout);

            viewHolder.nameText = (TextView) convertView.findViewById(R.id.text_name);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.text_title);
            viewHolder.descText = (TextView) convertView.findViewById(R.id.text_desc);

            viewHolder.connectionIcon = (ImageView) convertView.findViewById(R.id.img_connection);
            viewHolder.phoneIcon = (ImageView) convertView.findViewById(R.id.img_phone);
            viewHolder.smsIcon = (ImageView) convertView.findViewById(R.id.img_textsms);

            viewHolder.photoImage = (RoundedImageView) convertView.findViewById(R.id.rimage);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
        }

            String name = groups.get(groupPosition).offers.get(childPosition).name;
            viewHolder.nameText.setText(name);

            // Rows are recycled across both groups, so each branch sets visibility on the text and
            // icon views instead of relying on the inflated defaults.
            if (groupPosition == 0) {

                // Every group 0 child needs at least one entry in offerings, or this throws
                // IndexOutOfBoundsException.
                String title = groups.get(groupPosition).offers.get(childPosition).offerings.get(0).title;

                viewHolder.titleText.setText(title);

                viewHolder.descText.setVisibility(View.GONE);

                viewHolder.connectionIcon.setVisibility(View.INVISIBLE);
                viewHolder.titleText.setVisibility(View.VISIBLE);

            } else if (groupPosition == 1) {

                viewHolder.titleText.setVisibility(View.GONE);
                viewHolder.descText.setVisibility(View.VISIBLE);

                viewHolder.connectionIcon.setVisibility(View.VISIBLE);
                // A connected child shows the ic_link_black_36dp1 icon and is made not clickable;
                // otherwise the icon becomes clickable and gets a new SendRequestListener with
                // both positions.
                if(connectedFlags[childPosition]) {
                    viewHolder.connectionIcon.setImageResource(R.drawable.ic_link_black_36dp1);
                    viewHolder.connectionIcon.setClickable(false);
                } else {
                    viewHolder.connectionIcon.setClickable(true);
                    viewHolder.connectionIcon.setImageResource(R.drawable.ic_link_black_36dp);
                    viewHolder.connectionIcon.setOnClickListener(new SendRequestListener(this, childPosition, groupPosition));
                }
            }


            String phone = groups.get(groupPosition).offers.get(childPosition).phone;
            // The URL is server_url followed by source/photo/<phone>.png; for example, phone 123
            // gives a path ending in source/photo/123.png.
            String url = context.getString(R.string.server_url) + "source/photo/" + phone + ".png";

            // Picasso shows R.drawable.images while loading and on failure, and tagging with
            // context groups these loads so they can be paused or cancelled by that tag.
            RequestCreator creator = Picasso.get().load(url);

            creator.placeholder(R.drawable.images);
            creator.error(R.drawable.images);
            creator.noFade();
            creator.tag(context);
            creator.into(viewHolder.photoImage);

            // Listeners are rebuilt on every bind so they carry this row's positions, not those of
            // the row the view was recycled from.
            viewHolder.nameLayout.setOnClickListener(new ItemClickListener2(this, groupPosition, childPosition));
            viewHolder.photoImage.setOnClickListener(new ItemSelectListener(this, groupPosition, childPosition));

            viewHolder.phoneIcon.setOnClickListener(new ItemActionListener(this, groupPosition, childPosition));
            viewHolder.smsIcon.setOnClickListener(new SendSmsListener(this, groupPosition, childPosition));

        return convertView;
    }

    /**
     * Opens ProfileFragment in R.id.container for the chosen child; activity must be a
     * FragmentActivity or the cast throws ClassCastException.
     */
    public void showContactDetail(int groupPosition, int childPosition) {
        androidx.fragment.app.Fragment fragment = new ProfileFragment();
        fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;
        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();

        Bundle arg = new Bundle();

        arg.putString("name", groups.get(groupPosition).offers.get(childPosition).name);
        arg.putString("phone", groups.get(groupPosition).offers.get(childPosition).phone);

        // A child with an empty offerings list gets null "offer" and "tags" instead of failing.
        try {
            arg.putString("offer", groups.get(groupPosition).offers.get(childPosition).offerings.get(0).title);
        } catch (IndexOutOfBoundsException e) {
            arg.putString("offer", null);
        }

        try {
            arg.putStringArray("tags", groups.get(groupPosition).offers.get(childPosition).offerings.get(0).tags);
        } catch (IndexOutOfBoundsException e) {
            arg.putStringArray("tags", null);
        }

        fragment.setArguments(arg);
        transaction.replace(R.id.container, fragment);

        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left,
                R.anim.slide_to_right);
        // Adding to the back stack lets Back pop ProfileFragment and bring back the previous
        // fragment in R.id.container.
        transaction.addToBackStack("");
        transaction.commit();
    }

    public void callPhone(Activity activity, String phone) {

        // Without CALL_PHONE, the number goes to ActivityMain.requestCallPermission; otherwise
        // AppHelper.dialNumber is called at once.
        int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);

        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
            ActivityMain.requestCallPermission(activity, phone);
        } else {
            AppHelper.dialNumber(phone, context);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the group's offers list, so it matches the indices that
        // getChildView reads.
        return groups.get(groupPosition).offers.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        String headerTitle = null;


        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.group_mine_list, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.event_groupheader);

        TextView countText = (TextView) convertView.findViewById(R.id.count);

        // Only positions 0 and 1 get a title and a count, and the count is the group's offers size
        // converted to text.
        if (groupPosition == 0) {
            headerTitle = context.getResources().getString(R.string.your_netowrk);
            countText.setText(groups.get(groupPosition).offers.size() + "");

        } else if (groupPosition == 1) {
            headerTitle = context.getResources().getString(R.string.friend_network);
            countText.setText(groups.get(groupPosition).offers.size() + "");
        }

        // On Android N and later the overload with a flag is used; older versions only have the
        // single-argument Html.fromHtml.
        lblListHeader.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(headerTitle, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(headerTitle));


        ImageView imageView = (ImageView) convertView.findViewById(R.id.event_groupicon);
        ViewPropertyAnimator animator;
        float rotation;
        // The group arrow animates from its current angle to 180 degrees when expanded and back to
        // 0 when collapsed.
        if (isExpanded) {
            animator = imageView.animate();
            rotation = 180.0F;
        } else {
            animator = imageView.animate();
            rotation = 0.0F;
        }
        animator.rotation(rotation).start();

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ContactViewHolder {

        RoundedImageView photoImage;
        ImageView connectionIcon;
        ImageView phoneIcon;
        ImageView smsIcon;
        LinearLayout nameLayout;
        TextView nameText;
        TextView titleText;
        TextView descText;

    }

    public void showDialog(Context ctx,String title,String msg) {

        dialog = new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage("")
                .setCancelable(false)
                .show();

        // The Handler posts to the thread that calls showDialog, so that thread needs a Looper;
        // DismissDialogRunnable then closes the dialog field after 3000 ms.
        new Handler().postDelayed(new DismissDialogRunnable(this), 3000);
    }

    public void sendConnectRequest(String path,String offering,String receiver,String phone,String searchTag) {

        // The headers map is empty, and the 1 and path go to ApiClient unchanged; offering,
        // receiver, phone and searchTag reach only RequestCallback.
        java.util.Map<String,String> headers = new java.util.HashMap<>();

        // The confirmation dialog appears before the request is sent, so it shows whatever the
        // outcome of the request.
        showDialog(context, context.getResources().getString(R.string.Connect_request_sent), "");
        ApiClient.getInstance().request(1, path, headers, new RequestCallback(this,offering,receiver,phone,searchTag));
    }
}
