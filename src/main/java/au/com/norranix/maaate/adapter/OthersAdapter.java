/*
 * Backs an animated expandable list of incoming requests: each group is a requester and what they
 * seek, each child an offer that can be connected or declined. headerList and entryList are
 * parallel and indexed by group: headerList supplies the group row and request id, entryList the
 * offerList children, so both must keep the same length and order. Child rows get listeners
 * holding their positions; the connect and decline listeners edit both lists and the database,
 * then call notifyDataSetChanged so rows are rebuilt with fresh positions.
 */
package au.com.norranix.maaate.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.norranix.maaate.ProfileFragment;
import au.com.norranix.maaate.R;
import au.com.norranix.maaate.Temp.AnimatedExpandableListView;
import au.com.norranix.maaate.Utils.ApiClient;
import au.com.norranix.maaate.Utils.RoundedImageView;
import au.com.norranix.maaate.db.RequestDatabase;
import au.com.norranix.maaate.model.RequestInfo;

import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class OthersAdapter extends AnimatedExpandableListView.AnimatedBaseAdapter {

    List<RequestInfo> headerList,entryList;
    RequestDatabase database;
    /**
     * The dialog most recently shown by showTimedDialog; each call replaces it.
     */
    AlertDialog dialog;
    Activity activity;
    Context context;
    private androidx.fragment.app.FragmentActivity fragmentActivity;


    public OthersAdapter(Activity activity,List<RequestInfo> headerList, List<RequestInfo> entryList,RequestDatabase database) {
        this.database=database;
        this.headerList=headerList;
        this.entryList=entryList;
        this.activity=activity;
        this.context=activity;
    }

    @Override
    public int getGroupCount() {
        // The group count follows headerList, so entryList needs at least as many entries for
        // getChildItemCount.
        return headerList.size();
    }

    @Override
    public int getChildItemCount(int groupPosition) {
        return entryList.get(groupPosition).offerList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself rather than a data object.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return entryList.get(groupPosition).offerList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    class OthersHolder {
        TextView name;
        TextView title;
        TextView desc;
        RoundedImageView image;
        ImageButton smsButton;
        ImageButton clearButton;
        LinearLayout layout;
    }

    @Override
    @SuppressLint("NewApi")
    public View getChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String url;
        LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored and a fresh row is inflated on every call, so the holder tag is
        // set but never read back here.
        View othersView=inflater.inflate(R.layout.item_others, parent, false);

        OthersHolder othersHolder=new OthersHolder();

        othersHolder.title=(TextView)othersView.findViewById(R.id.text_title);
        othersHolder.name=(TextView)othersView.findViewById(R.id.text_name);
        othersHolder.desc=(TextView)othersView.findViewById(R.id.text_desc);
        othersHolder.layout=(LinearLayout)othersView.findViewById(R.id.linear);
        othersHolder.image=(RoundedImageView)othersView.findViewById(R.id.rimage);
        othersHolder.clearButton=(ImageButton)othersView.findViewById(R.id.img_clear);
        othersHolder.smsButton=(ImageButton)othersView.findViewById(R.id.img_textsms);


        othersView.setTag(othersHolder);

        // Each listener captures the current group and child positions, which stay valid only
        // until the lists change and the rows are rebuilt.
        othersHolder.layout.setOnClickListener(new OpenDetailsRowListener(this,groupPosition,childPosition));

        othersHolder.image.setOnClickListener(new ImageClickListener(this,groupPosition,childPosition));

        othersHolder.clearButton.setOnClickListener(new DeclineClickListener(this,groupPosition,childPosition));

        othersHolder.smsButton.setOnClickListener(new ConnectClickListener(this,groupPosition,childPosition));
        othersHolder.name.setText(entryList.get(groupPosition).offerList.get(childPosition).name);

        // The photo URL is server_url + "source/photo/" + phone + ".png"; e.g. phone 400000000
        // gives <server_url>source/photo/400000000.png.
        url=context.getString(R.string.server_url)+"source/photo/"+entryList.get(groupPosition).offerList.get(childPosition).phone+".png";
        RequestCreator creator = Picasso.get().load(url);
        creator.placeholder(R.drawable.images);
        creator.error(R.drawable.images);
        creator.noFade();
        // Tagging with context lets Picasso pause or cancel this load together with the others
        // made for the same context.
        creator.tag(context);
        creator.into(othersHolder.image);

        // Only the first child of a group shows the title view.
        if(childPosition==0){
            othersHolder.title.setVisibility(View.VISIBLE);
        }else{
            othersHolder.title.setVisibility(View.GONE);

        }

        return othersView;
    }

    /**
     * The dialog closes after 3 s through DismissDialogTask, which closes this dialog.
     */
    public void showTimedDialog(Context context,String title,String message){
        // Overwrites the dialog field; DismissDialogTask copies that field in its constructor, so
        // it has to be built after this assignment to close this dialog.
        dialog = new AlertDialog.Builder(context)
                .setTitle(title).setMessage(message).setCancelable(false)
                .show();
        // A no-argument Handler binds to the calling thread's Looper, so this must run on a thread
        // that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new DismissDialogTask(this), 3000);

    }



    /**
     * Sends url with an empty header map; OffersCallback stores a reply that parses as the shared
     * RequestListResponse and ignores errors.
     */
    public void loadRequests(String url){
        java.util.Map<String,String> heads=new java.util.HashMap<>();
        ApiClient.getInstance().request(0, url,  heads, new OffersCallback(this));
    }
    /**
     * Uses the first entry of offers without a catch, so an empty offers list throws
     * IndexOutOfBoundsException here. activity must be a FragmentActivity.
     */
    public void openDetails(int groupPosition, int childPosition) {
        androidx.fragment.app.Fragment newFragment = new ProfileFragment();
        fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        Bundle args= new Bundle();
        args.putString("name",entryList.get(groupPosition).offerList.get(childPosition).name);
        args.putString("phone",entryList.get(groupPosition).offerList.get(childPosition).phone);
        args.putString("offer",entryList.get(groupPosition).offerList.get(childPosition).offerings.get(0).title);
        args.putStringArray("tags",entryList.get(groupPosition).offerList.get(childPosition).offerings.get(0).tags);
        newFragment.setArguments(args);
        // Replace whatever is in the container view with this fragment,
        // and add the transaction to the back stack
        ft.replace(R.id.container, newFragment);
        ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        // The back-stack entry lets Back return from the profile to this list.
        ft.addToBackStack("");
        // Commit the transaction
        ft.commit();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        String url;
        notifyDataSetChanged();

        if(convertView==null){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Group rows reuse convertView when one is given and inflate a new row, without a
            // parent, only when it is null.
            convertView=inflater.inflate(R.layout.group_others_list, null);

        }
        TextView tvName=(TextView)convertView.findViewById(R.id.event_name);
        TextView tvTag=(TextView)convertView.findViewById(R.id.event_tag);
        String headerText=null;
        RoundedImageView gImage=(RoundedImageView)convertView.findViewById(R.id.gimage);
        // The group photo and name come from the header's offer, not from any child.
        url=context.getString(R.string.server_url)+"source/photo/"+headerList.get(groupPosition).offer.phone+".png";

        RequestCreator creator = Picasso.get().load(url);
        creator.placeholder(R.drawable.images);

        creator.error(R.drawable.images);
        creator.noFade();creator.tag(context);
        creator.into(gImage);

        // looking_for is appended directly to the name, so any spacing comes from the resource.
        headerText=headerList.get(groupPosition).offer.name+context.getResources().getString(R.string.looking_for);
        tvName.setText((headerText));
        tvTag.setText(""+headerList.get(groupPosition).offering);

        final ImageView iv=(ImageView)convertView.findViewById(R.id.event_groupicon);
        // The expander icon turns to 180 degrees when the group is open and back to 0 when it is
        // closed.
        if (isExpanded)
            iv.animate().rotation(180.0f).start();
        else
            iv.animate().rotation(0.0f).start();

        return convertView;
    }


}
