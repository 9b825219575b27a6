/*
 * Runs the app's main screen: a three-page swipeable tab view, a custom action bar holding the
 * user's round profile photo and a menu button, two floating buttons, and a banner ad. The profile
 * photo is loaded from the server using the stored country code and phone, unless the "isdownload"
 * preference is set; in that case it is decoded from profile.png in the stored "profile"
 * directory. A contacts observer is registered in onCreate and removed in onDestroy. The static
 * fields let code outside an instance reach the screen: the pager, the demo overlay, and the
 * number waiting for call permission.
 */
package au.com.norranix.maaate;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.ContactsObserver;
import au.com.norranix.maaate.Utils.PagerSlidingTabStrip;
import au.com.norranix.maaate.Utils.RoundedImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.androidquery.AQuery;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ActivityMain extends AppCompatActivity {

    /**
     * Static so code outside this instance can change pages; onCreate sets it, so it points at the
     * pager of the most recently created screen.
     */
    public static ViewPager viewPager;
    /**
     * Set in onCreate and used by hideDemo and the first-run overlay to find the demo views, so
     * hideDemo needs onCreate to have run first.
     */
    public static AQuery demoController;
    RoundedImageView profileImage;
    FloatingActionButton fab;
    FloatingActionButton fabLeft;
    NotificationManager notificationManager;
    TabsAdapter tabsAdapter;
    private PagerSlidingTabStrip tabStrip;

    private AdView adView;

    /** Picasso holds a Target only weakly, so the screen keeps each one while its photo loads. */
    MainProfileImageCallback profileImageTarget;
    ProfileDownloadCallback profileDownloadTarget;
    /** Registered in onCreate and unregistered in onDestroy, so no observer outlives its screen. */
    ContactsObserver contactsObserver;

    /**
     * Carries the number from requestCallPermission to the permission result; each request
     * overwrites it, so only the latest number is dialed.
     */
    static String pendingPhone = "";

    /**
     * The activity passed in receives the result under request code 232; ActivityMain dials
     * pendingPhone only when that code comes back granted.
     */
    public static void requestCallPermission(Activity activity, String input) {
        pendingPhone = input;
        String[] PERMISSIONS_CALL = {Manifest.permission.CALL_PHONE};
        ActivityCompat.requestPermissions(activity, PERMISSIONS_CALL, 232);
    }

    /**
     * Decodes profile.png from the given directory into the view. If decoding yields null, the
     * photo is fetched from the server into profileImageTarget instead. A missing or unreadable
     * file throws an IOException, which is only logged, so the view keeps its current image.
     */
    private void loadProfileImage(String profile, ImageView image) {
        File file = null;
        try {
            file = new File(profile, "profile.png");

            FileInputStream in = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                // The stored file could not be decoded, so fetch the photo from the server again
                Picasso.get().load(getString(R.string.server_url) + "source/photo/+" + AppHelper.prefs.getString("ccode", "")
                        + AppHelper.prefs.getString("phone", "") + ".png").into(profileImageTarget = new MainProfileImageCallback(this));
            } else {
                image.setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void hideDemo() {
        demoController.id(R.id.demo).getView().setVisibility(View.GONE);
        demoController.id(R.id.demoimage).getView().setVisibility(View.GONE);
    }

    /**
     * The listener is scoped to this activity, so the Tasks API drops it when the activity stops,
     * before any late result arrives.
     */
    public void fetchInstanceId() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new FirebaseTokenListener(this));
    }

    /**
     * When "isdownload" is false, the server photo is shown in the action bar, with the account
     * icon as placeholder and error image. The same URL is then loaded a second time into
     * profileDownloadTarget. For example, ccode "61" and phone "400111222" give server_url +
     * "source/photo/+61400111222.png". Otherwise the photo is read from the local file.
     */
    protected void refreshProfilePhoto() {
        if (!AppHelper.prefs.getBoolean("isdownload", false)) {
            RequestCreator load = Picasso.get().load(getString(R.string.server_url) + "source/photo/+" + AppHelper.prefs.getString("ccode", "")
                    + AppHelper.prefs.getString("phone", "") + ".png");
            load.noFade();
            load.placeholder(R.drawable.ic_account_circle_white_48dp);
            load.error(R.drawable.ic_account_circle_white_48dp);
            load.tag(this);
            load.into(profileImage);
            Picasso.get().load(getString(R.string.server_url) + "source/photo/+" + AppHelper.prefs.getString("ccode", "")
                    + AppHelper.prefs.getString("phone", "") + ".png").into(profileDownloadTarget = new ProfileDownloadCallback(this));
        } else {
            loadProfileImage(AppHelper.prefs.getString("profile", ""), profileImage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result under code 23 refreshes the photo, whatever its resultCode.
        if (requestCode == 23) {
            refreshProfilePhoto();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        demoController = new AQuery(this);
        MobileAds.initialize(this);
        adView = findViewById(R.id.adView);
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Must come before the first read of AppHelper.prefs, which is the language check just
        // below.
        AppHelper.initPrefs(this);

        // The "zh" language setting picks the cdemo2 picture; any other value, including the empty
        // default, picks demo2.
        if (AppHelper.prefs.getString("language", "").equalsIgnoreCase("zh")) {
            demoController.id(R.id.demoimage).getImageView().setImageResource(R.drawable.cdemo2);
        } else {
            demoController.id(R.id.demoimage).getImageView().setImageResource(R.drawable.demo2);

        }

        MobileAds.initialize(this);
        adView = findViewById(R.id.adView);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Registered on the application's resolver for the contacts URI only, without descendants.
        // The instance is kept so onDestroy can unregister this same object.
        getApplication().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, false, contactsObserver = new ContactsObserver(this));
        fab = findViewById(R.id.fab);
        fabLeft = findViewById(R.id.fableft);
        fabLeft.setOnClickListener(new MainShareListener(this));
        fab.setOnClickListener(new MainDemoToggleListener(this));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.custom_action_main, null);
        ImageView showMenu = (ImageView) view.findViewById(R.id.more);
        AppHelper.resetBadge(this);


        profileImage = (RoundedImageView) view.findViewById(R.id.rimage);
        fetchInstanceId();
        showMenu.setOnClickListener(new MainSettingsListener(this));
        profileImage.setOnClickListener(new MainProfileListener(this));
        actionBar.setCustomView(view);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar support = getSupportActionBar();
        support.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Clearing the toolbar's insets and padding lets the custom view span its full width.
        Toolbar parent = (Toolbar) support.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);
        parent.getContentInsetEnd();
        parent.setPadding(0, 0, 0, 0);
        overridePendingTransition(0, 0);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs1);
        tabsAdapter = new TabsAdapter(this.getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(tabsAdapter);
        // With three pages, a limit of 2 keeps all three fragments alive whichever page is
        // showing.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(0);
        tabStrip.setViewPager(viewPager);
        Intent intent = this.getIntent();
        // The "pager" extra picks the opening page; without it the default is 1, the search tab.
        int pos = intent.getIntExtra("pager", 1);
        viewPager.setCurrentItem(pos);
        tabStrip.setOnPageChangeListener(new MainPageChangeListener(this));


        // Needs profileImage, which is found in the custom view above.
        refreshProfilePhoto();

        // Show the demo overlay on the first run of this screen
        if (AppHelper.checkFirstRun(this, "main", this.getCurrentFocus())) {
            ActivityMain.demoController.id(R.id.demo).getView().setVisibility(View.VISIBLE);
            ActivityMain.demoController.id(R.id.demoimage).getView().setVisibility(View.VISIBLE);
            // A tap on the demo picture hands control to MainDemoHideListener.
            ActivityMain.demoController.id(R.id.demoimage).clicked(new MainDemoHideListener(this));
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Only code 232 is handled. An empty grantResults, as when the request is cancelled,
            // dials nothing.
            case 232: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppHelper.dialNumber(pendingPhone, this);

                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh ad request is built on every resume, so returning to the screen reloads the
        // banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration made in onCreate.
        getApplication().getContentResolver().unregisterContentObserver(contactsObserver);
        super.onDestroy();
    }

    /**
     * FragmentPagerAdapter calls getItem once per position and then reuses that fragment. getCount
     * limits positions to 0 through 2, so the null fallback in getItem is never returned.
     */
    public class TabsAdapter extends FragmentPagerAdapter {
        /**
         * Titles are read when the adapter is built. Their order must match the positions in getItem: 0
         * mine, 1 search, 2 others.
         */
        private final String[] tabTitles = new String[]{getResources().getString(R.string.mine), getResources().getString(R.string.search), getResources().getString(R.string.others)};

        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged does not replace
            // existing pages.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives outgoing offers, 1 search and 2 incoming offers, matching
            // tabTitles.
            Fragment fragment = null;
            if (position == 0) {
                fragment = new OutgoingOffersFragment();
            } else if (position == 1) {
                fragment = new SearchFragment();
            } else if (position == 2) {
                fragment = new IncomingOffersFragment();
            }
            return fragment;
        }
    }

}
