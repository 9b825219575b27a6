/*
 * Backs an animated expandable list with three fixed groups over three lists: group 0 shows
 * pendingList, group 1 grantedList, and group 2 (like any other position) declinedList. Each child
 * row inflates its group's layout, fills it from the RequestInfo at that position, and attaches
 * listeners that receive the adapter and positions. checkedFlags keeps one boolean per granted
 * entry and picks the add-contact icon. openDetails, dialNumber, showTimedDialog and loadRequests
 * are public helpers for opening a profile, placing a call, showing timed notices and sending
 * server requests.
 */
package au.com.norranix.maaate.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.norranix.maaate.ActivityMain;
import au.com.norranix.maaate.ProfileFragment;
import au.com.norranix.maaate.R;
import au.com.norranix.maaate.Temp.AnimatedExpandableListView;
import au.com.norranix.maaate.Utils.ApiClient;
import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.RoundedImageView;
import au.com.norranix.maaate.db.RequestDatabase;
import au.com.norranix.maaate.model.RequestInfo;

import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Arrays;
import java.util.List;

public class RequestsAdapter extends AnimatedExpandableListView.AnimatedBaseAdapter {

    /**
     * Each list backs one group; grantedList also fixes the length of checkedFlags.
     */
    List<RequestInfo> grantedList,pendingList,declinedList;
    RequestDatabase database;
    AlertDialog dialog;
    Activity activity;
    Context context;
    private androidx.fragment.app.FragmentActivity fragmentActivity;
    /**
     * One flag per granted child, sized and set to FALSE in the constructor; a true flag selects
     * the alternate add-contact icon.
     */
    Boolean checkedFlags[];


    /**
     * The lists are stored by reference, and grantedList must be non-null because its size is read
     * here.
     */
    public RequestsAdapter(Activity activity, List<RequestInfo> pendingList, List<RequestInfo> grantedList, List<RequestInfo> declinedList, RequestDatabase database) {
        this.activity=activity;
        this.pendingList=pendingList;
        this.database=database;
        this.grantedList=grantedList;
        this.declinedList=declinedList;
        this.context=activity;
        // The array does not grow with grantedList, so granted positions must stay below the size
        // it had here; e.g. three granted entries give indexes 0 to 2, and a fourth row throws
        // ArrayIndexOutOfBoundsException at the flag check.
        checkedFlags=new Boolean[this.grantedList.size()];
        Arrays.fill(checkedFlags, Boolean.FALSE);
    }

    @Override
    public int getGroupCount() {
        // There are always three groups, even when a list is empty; an empty group still shows its
        // header and a count of 0.
        return 3;
    }

    @Override
    public int getChildItemCount(int groupPosition) {
        List<RequestInfo> list;
        // 0 is pending, 1 granted, and any other position declined; getChild uses the same
        // mapping.
        if(groupPosition==0){
            list=pendingList;
        }else if(groupPosition==1){
            list=grantedList;
        }else{
            list=declinedList;
        }
        return list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        // Returns the constant 3 for every group instead of a group object.
        return 3;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<RequestInfo> list;
        if(groupPosition==0){
            list=pendingList;
        }else if(groupPosition==1){
            list=grantedList;
        }else{
            list=declinedList;
        }
        return list.get(childPosition);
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

    class PendingHolder {
        TextView title;
        TextView name;
        TextView desc;
        RoundedImageView image;
        ImageButton phoneButton;
        ImageButton smsButton;
        ImageButton clearButton;
    }
    class GrantedHolder {
        TextView name;
        TextView title;
        RoundedImageView image;
        ImageButton phoneButton;
        ImageButton smsButton;
        ImageButton clearButton;
        ImageButton addButton;
        TextView secondName;
    }
    class DeclinedHolder {
        TextView name;
        TextView title;
        ImageButton clearButton;
    }

    /**
     * Holds the granted holder built most recently; each getChildItemView call replaces it,
     * whatever group that call is building.
     */
    GrantedHolder grantedHolder=null;

    @Override
    @SuppressLint("NewApi")
    public View getChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String url;
        LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // All three layouts and holders are inflated on every call and convertView is ignored;
        // only the view for groupPosition is returned.
        View pendingView=inflater.inflate(R.layout.item_pending, parent, false);
        View mineView;
        View declinedView;
        mineView=inflater.inflate(R.layout.item_granted, parent, false);
        declinedView=inflater.inflate(R.layout.item_declined, parent, false);
        PendingHolder pendingHolder=new PendingHolder();
        grantedHolder= new GrantedHolder();
        final DeclinedHolder declinedHolder=new DeclinedHolder();

        pendingHolder.title=(TextView)pendingView.findViewById(R.id.text_title);
        pendingHolder.name=(TextView)pendingView.findViewById(R.id.text_name);
        pendingHolder.desc=(TextView)pendingView.findViewById(R.id.text_desc);
        pendingHolder.image=(RoundedImageView)pendingView.findViewById(R.id.rimage);
        pendingHolder.clearButton=(ImageButton)pendingView.findViewById(R.id.img_clear);
        pendingHolder.smsButton=(ImageButton)pendingView.findViewById(R.id.img_textsms);
        pendingHolder.phoneButton=(ImageButton)pendingView.findViewById(R.id.img_phone);

        grantedHolder.secondName=(TextView)mineView.findViewById(R.id.name2);
        grantedHolder.name=(TextView)mineView.findViewById(R.id.text_name);
        grantedHolder.title=(TextView)mineView.findViewById(R.id.text_title);
        grantedHolder.image=(RoundedImageView)mineView.findViewById(R.id.rimage);
        grantedHolder.clearButton=(ImageButton)mineView.findViewById(R.id.img_clear);
        grantedHolder.addButton=(ImageButton)mineView.findViewById(R.id.img_add);
        grantedHolder.smsButton=(ImageButton)mineView.findViewById(R.id.img_textsms);
        grantedHolder.phoneButton=(ImageButton)mineView.findViewById(R.id.img_phone);

        declinedHolder.title=(TextView)declinedView.findViewById(R.id.text_title);
        declinedHolder.name=(TextView)declinedView.findViewById(R.id.text_name);
        declinedHolder.clearButton=(ImageButton)declinedView.findViewById(R.id.img_clear);

        pendingView.setTag(pendingHolder);
        mineView.setTag(grantedHolder);
        declinedView.setTag(declinedHolder);
        // This text is overwritten in group 0. pendingView is returned only for group 0.
        pendingHolder.name.setText("group " + groupPosition + "  child " + childPosition);

        if(groupPosition==0){
            // Pending rows read the requester from offer: the photo URL is server_url +
            // "source/photo/" + phone + ".png", and the name and offering come from the same
            // entry.
            url=context.getString(R.string.server_url)+"source/photo/"+pendingList.get(childPosition).offer.phone+".png";
            RequestCreator creator = Picasso.get().load(url);

            creator.placeholder(R.drawable.images);
            creator.error(R.drawable.images);
            creator.noFade();creator.tag(context);
            creator.into(pendingHolder.image);
            // Concatenating "" yields a String, so a null name shows as the text "null".
            pendingHolder.name.setText(pendingList.get(childPosition).offer.name+"");
            pendingHolder.title.setText(pendingList.get(childPosition).offering);
            if(childPosition>0){
                pendingHolder.title.setVisibility(View.GONE);
            }
            pendingHolder.title.setVisibility(View.VISIBLE);
            // These three listeners get only the child position; the group is implied because this
            // branch handles group 0.
            pendingHolder.smsButton.setOnClickListener(new SendSmsClickListener(this,childPosition));
            pendingHolder.phoneButton.setOnClickListener(new CallClickListener(this,childPosition));
            pendingHolder.clearButton.setOnClickListener(new DeleteReceivedRequestClickListener(this,childPosition));
            return pendingView;
        }else if(groupPosition==1){
            // Granted rows take their photo and name from offerList.get(0), so every granted entry
            // needs at least one offer, or this throws IndexOutOfBoundsException.
            url=context.getString(R.string.server_url)+"source/photo/"+grantedList.get(childPosition).offerList.get(0).phone+".png";
            RequestCreator creator = Picasso.get().load(url);
            creator.placeholder(R.drawable.images);
            creator.error(R.drawable.images);
            creator.noFade();creator.tag(context);
            creator.into(grantedHolder.image);
            grantedHolder.name.setText(grantedList.get(childPosition).offerList.get(0).name);
            grantedHolder.title.setText(grantedList.get(childPosition).offering);
            // name is joined directly to the string resource, so any separating space has
            // to come from the resource.
            grantedHolder.secondName.setText(grantedList.get(childPosition).name+context.getResources().getString(R.string.connected_you_to));
            // The name and image listeners get both positions; the buttons below get only the
            // child position.
            grantedHolder.name.setOnClickListener(new ItemClickListener(this,groupPosition,childPosition));
            grantedHolder.image.setOnClickListener(new ChildRowClickListener(this,groupPosition,childPosition));
            if(childPosition>0){
                grantedHolder.title.setVisibility(View.GONE);
            }
            grantedHolder.title.setVisibility(View.VISIBLE);
            // FALSE shows ic_person_add_black_36dp, and TRUE the variant whose name ends in an
            // underscore.
            if(!checkedFlags[childPosition]){
                grantedHolder.addButton.setImageResource(R.drawable.ic_person_add_black_36dp);
            }else{
                grantedHolder.addButton.setImageResource(R.drawable.ic_person_add_black_36dp_);
            }


            grantedHolder.addButton.setOnClickListener(new AddContactClickListener(this,childPosition));
            grantedHolder.smsButton.setOnClickListener(new SendSmsToFriendClickListener(this,childPosition));
            grantedHolder.phoneButton.setOnClickListener(new CallFriendClickListener(this,childPosition));
            grantedHolder.clearButton.setOnClickListener(new DeleteFriendClickListener(this,childPosition));
            return mineView;
        }else{
            // Any group position above 1 lands here; did_not_connect_you is appended straight to
            // the name.
            declinedHolder.name.setText(declinedList.get(childPosition).offer.name+context.getResources().getString(R.string.did_not_connect_you));

            declinedHolder.title.setText(declinedList.get(childPosition).offering);
            if(childPosition>0){
                declinedHolder.title.setVisibility(View.GONE);
            }
            declinedHolder.title.setVisibility(View.VISIBLE);

            declinedHolder.clearButton.setOnClickListener(new DeleteSentRequestClickListener(this,childPosition));
            return declinedView;
        }
    }

    /**
     * Checks CALL_PHONE at runtime: if denied, ActivityMain.requestCallPermission gets the
     * activity and number; otherwise AppHelper.dialNumber places the call with the adapter's
     * context, not the activity passed in.
     */
    public void dialNumber(Activity activity, String contactnumber) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_DENIED) {

            // Permission to place calls is missing.
            ActivityMain.requestCallPermission(activity,contactnumber);

        } else {
            // Call permission has been granted, continue as usual.

            AppHelper.dialNumber(contactnumber, context);

        }
    }

    /**
     * Shows a dialog the user cannot cancel, then dismisses that dialog after 3000 ms.
     */
    public void showTimedDialog(Context context,String title,String message){
        // The local shown keeps this dialog, so a later call that replaces the dialog field does
        // not change which dialog the delayed task dismisses.
        final AlertDialog shown = dialog = new AlertDialog.Builder(context)
                .setTitle(title).setMessage(message).setCancelable(false)
                .show();
        // Handler() binds to the calling thread's Looper, so call this from a thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shown.dismiss();
            }
        }, 3000);

    }

    /**
     * Same request shape as OthersAdapter.loadRequests, but replies go to DialogRequestCallback
     * with this adapter.
     */
    public void loadRequests(String url){
        java.util.Map<String,String> heads=new java.util.HashMap<>();
        ApiClient.getInstance().request(0, url,  heads, new DialogRequestCallback(this));
    }
    /**
     * groupPosition is ignored; details always come from grantedList and the first offerList
     * entry. activity must be a FragmentActivity, or the cast throws ClassCastException.
     */
    public void openDetails(int groupPosition, int childPosition) {
        androidx.fragment.app.Fragment newFragment = new ProfileFragment();
        fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        Bundle args= new Bundle();
        // offerList.get(0) has no guard, so an entry with no offers throws here; only the
        // offerings lookups below fall back to null.
        args.putString("name",grantedList.get(childPosition).offerList.get(0).name);
        args.putString("phone",grantedList.get(childPosition).offerList.get(0).phone);
        // An empty offerings list puts null for offer and tags instead of failing.
        try{
            args.putString("offer",grantedList.get(childPosition).offerList.get(0).offerings.get(0).title);
        }catch (IndexOutOfBoundsException e){
            args.putString("offer",null);
        }
        try{
            args.putStringArray("tags",grantedList.get(childPosition).offerList.get(0).offerings.get(0).tags);
        }catch (IndexOutOfBoundsException e){
            args.putStringArray("tags",null);
        }

        newFragment.setArguments(args);
        // Replace whatever is in the container view with this fragment,
        // and add the transaction to the back stack
        ft.replace(R.id.container, newFragment);
        ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        // Adding to the back stack lets Back return from the profile to this list.
        ft.addToBackStack("");
        // Commit the transaction
        ft.commit();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Reuses convertView when one is supplied; otherwise a fresh header is inflated with no
        // parent.
        if(convertView==null){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.group_mine_list, null);

        }
        TextView tvName=(TextView)convertView.findViewById(R.id.event_groupheader);
        TextView tvCount=(TextView)convertView.findViewById(R.id.count);
        String headerText=null;
        // Each header shows its label and the current size of its list; e.g. two pending entries
        // show "2" on group 0.
        if(groupPosition==0){
            headerText=context.getResources().getString(R.string.pending);
            tvCount.setText(pendingList.size()+"");

        }else if(groupPosition==1){
            headerText=context.getResources().getString(R.string.granted);
            tvCount.setText(grantedList.size()+"");
        }else if(groupPosition==2){
            headerText=context.getResources().getString(R.string.declined);
            tvCount.setText(declinedList.size()+"");
        }

        tvName.setText(headerText);
        final ImageView iv=(ImageView)convertView.findViewById(R.id.event_groupicon);
        // The group icon rotates to 180 degrees while expanded and back to 0 when collapsed.
        if (isExpanded)
            iv.animate().rotation(180.0f).start();
        else
            iv.animate().rotation(0.0f).start();

        return convertView;
    }


}
