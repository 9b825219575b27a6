/*
 * Runs the profile screen where the user edits a display name, a photo, and an offer text with up
 * to five labels, all backed by AppHelper preferences and sent through RequestManager. onCreate
 * fills the screen from stored preferences, loads the photo from the server or from a saved file,
 * and attaches listener classes that call back into the public methods here. Back runs
 * attemptSave, which compares the fields with the stored values, sets nameChanged and
 * offerChanged, and opens a commit dialog that leads to uploadProfile. Camera and gallery results
 * refresh the photo and photoBase64, which the JSON builders send. The static views AQuery is
 * shared, and each call acts on the view last chosen with id.
 */
package au.com.norranix.maaate;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.auto.label.AutoLabelUI;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.RequestManager;
import com.androidquery.AQuery;

public class ActivityProfile extends AppCompatActivity implements KeyEvent.Callback {

    /**
     * Activity request codes; openGallery starts the picker with pickRequestCode, and
     * onActivityResult routes results by comparing against both.
     */
    int cameraRequestCode = 0;
    int pickRequestCode   = 1;
    /**
     * Permission request code, matched in onRequestPermissionsResult, which declares its own local
     * constant with the same value.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 143;
    /**
     * Overwritten with labelView's current labels each time buildProfileJson or buildOfferJson
     * runs.
     */
    List<String> labels;

    AutoLabelUI labelView;

    EditText offerField;
    EditText labelInput;
    com.auto.label.AutoLabelUISettings labelSettings;

    EditText nameField;
    String phone;
    Bitmap photo;
    /**
     * Base64 JPEG of the current photo, sent by buildProfileJson and buildAccountJson; it stays
     * null until a photo is encoded.
     */
    String photoBase64;
    /** Picasso holds a Target only weakly, so the screen keeps it while the photo loads. */
    ProfilePhotoTarget photoTarget;
    FloatingActionButton fab;
    FloatingActionButton fabLeft;
    View progressView;

    /**
     * These Boolean objects are unboxed in conditions; onCreate sets nameChanged, offerChanged and
     * offerCancelled to false, and isProfile comes from the intent.
     */
    Boolean nameChanged;
    Boolean isProfile;
    Boolean offerChanged;
    Boolean offerCancelled;
    boolean ignoreOfferChange;

    /**
     * The dialog currently shown; each show method replaces it, and uploadProfile dismisses it and
     * clears it to null before sending.
     */
    AlertDialog dialog = null;
    /**
     * Empty means there is no offer to cancel; attemptSave takes the cancel path only when this is
     * non-empty, and uploadProfile type 5 puts it in the URL.
     */
    String offerId = "";

    /**
     * Static so that hideDemo and the listener classes can reach the screen's views; it is
     * replaced on every onCreate.
     */
    public static AQuery views;

    /**
     * onCreate calls this before setupLabelListeners and setupLabelSettings, both of which need
     * labelView to be set.
     */
    private void bindViews() {

        labelView = (AutoLabelUI) findViewById(R.id.label_view);
        labelInput = (EditText) findViewById(R.id.etLabel);
        labelInput.setOnTouchListener(new ProfileTagTouchListener(this));
    }

    /**
     * The listener receives the same options array, so it can match the tapped index to Camera,
     * Local album or Cancel.
     */
    final void showPhotoChooser(){

        CharSequence [] options      = {"Camera","Local album","Cancel"};
        String          title        = getResources().getString(R.string.change_your_face);
        AlertDialog.Builder builder  = new AlertDialog.Builder(this);
                            builder.setTitle(title);
                            builder.setItems(options, new PhotoSourceDialogListener(this, options));
                            builder.show();
    }

    /**
     * Caps the label view at five labels; reaching the cap reports to the listener registered in
     * setupLabelListeners.
     */
    private void setupLabelSettings() {

        com.auto.label.AutoLabelUISettings.Builder settings = new com.auto.label.AutoLabelUISettings.Builder();
            settings.withBackgroundResource(R.drawable.round_corner_background1);
            settings.withIconCross(R.drawable.ic_clear);
            settings.withMaxLabels(5);
            settings.withShowCross(true);
            settings.withLabelsClickables(true);
            settings.withTextColor(android.R.color.white);

        labelSettings = settings.build();
        labelView.setSettings(labelSettings);
    }

    private void setupLabelListeners() {

         labelView.setOnLabelsCompletedListener(new ProfileMaxTagListener(this));
         labelView.setOnRemoveLabelListener(new TagRemovedListener(this));
         labelView.setOnLabelsEmptyListener(new EmptyTagListener(this));
         labelView.setOnLabelClickListener(new LabelTappedListener(this));
    }

    /**
     * Counts non-overlapping matches by resuming the search after each hit; for "aaaa" and "aa" it
     * finds index 0, then index 2, and returns 2. An empty source or pattern returns 0, and a null
     * source or pattern throws through isEmpty.
     */
    public static int countOccurrences( String src, String subStr ) {

         int count = 0;
         int idx = 0;

         if( isEmpty(src) || isEmpty(subStr) ) return 0;

         while( (idx = src.indexOf(subStr, idx)) != -1) {

                count++;
                idx += subStr.length();
         }
         return count;
    }

    /**
     * Compresses to JPEG at quality 100 and encodes with Base64.DEFAULT, which wraps the output
     * into lines.
     */
    String encodeBitmap(Bitmap bitmap) {

            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                                  bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayBitmapStream);
            return Base64.encodeToString(byteArrayBitmapStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * True only for a zero-length string; a null argument throws NullPointerException.
     */
    public static boolean isEmpty(String str) {

        if( str.length() <= 0) return true; else return false;
    }

    /**
     * Takes the camera thumbnail from the result extras under "data". It writes a JPEG at quality
     * 90 to the external storage root, named after the current time in milliseconds, and only
     * prints write errors. It then encodes the photo separately at quality 100 for upload.
     */
    private void handleCameraResult(Intent data) {

            photo = (Bitmap) data.getExtras().get("data");

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            File f = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

            try {

                 f.createNewFile();
                 FileOutputStream fo = new FileOutputStream(f);
                                  fo.write(bytes.toByteArray());
                                  fo.close();

            } catch (FileNotFoundException e)   {

                     e.printStackTrace();

            } catch (IOException e)             {

                     e.printStackTrace();
            }

        // An encoding failure leaves the previous photoBase64, but the preview below still shows
        // the new photo.
        try {

            photoBase64 = encodeBitmap(photo);

        } catch(Exception ex) {

        }
            views.id(R.id.rimage);
            views.image(photo);
    }

    /**
     * Reads profile.png from the given directory. An IOException returns before the preview
     * changes. If the file does not decode, encodeBitmap fails on the null bitmap, and the empty
     * catch leaves both photoBase64 and the preview as they were.
     */
    private void loadSavedPhoto(String path) {

        Bitmap bitmap;

        try {

            String myfile = "profile.png";
            File f      = new File(path, myfile);
            FileInputStream in = new FileInputStream(f);
            bitmap      = BitmapFactory.decodeStream(in);
            in.close();

        } catch (IOException e) {

                 e.printStackTrace();
                 return;
        }

        try {

            photoBase64 = encodeBitmap(bitmap);

            views.id(R.id.rimage);
            views.getImageView().setImageBitmap(bitmap);

        } catch(Exception ex) {

        }
    }

    /**
     * Resolves the picked content URI to a file path through the MediaStore DATA column. The first
     * decode, with inJustDecodeBounds set, only reads the size. The second decode uses the same
     * options with no sample size, so it loads the image at full size.
     */
    private void handleGalleryResult(Intent data) {

            Uri selectedImageUri = data.getData();
            String[] projection  = new String[]{ MediaStore.Images.Media.DATA };
            Cursor cursor        = managedQuery(selectedImageUri, projection, null, null, null);
            int columnIndex      = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();

            String selectedImagePath =  cursor.getString(columnIndex);
            Bitmap bm;
            BitmapFactory.Options options = new BitmapFactory.Options();
                                  options.inJustDecodeBounds = true;
                                  BitmapFactory.decodeFile(selectedImagePath, options);
                                  options.inJustDecodeBounds = false;
            bm         = BitmapFactory.decodeFile(selectedImagePath, options);
            // A picture that does not decode leaves the photo, its preview and photoBase64 as they were.
            if (bm == null) return;
            photo = bm;

            try {

                 photoBase64 = encodeBitmap(photo);

            } catch(Exception ex) {

            }

            views.id(R.id.rimage);
            views.image(photo);
    }

    /**
     * Static so that listener classes can close the demo overlay through the shared views.
     */
    public static void hideDemo() {

        views.id(R.id.demo);
        views.getView().setVisibility(View.GONE);

        views.id(R.id.demoimage);
        views.getView().setVisibility(View.GONE);
    }

    /**
     * Picks the body by the change flags in order: both changed sends buildProfileJson, name only
     * sends buildAccountJson, and offer only sends buildOfferJson. With no flag set, uploadType 5
     * sends an empty body to offer/offer/<phone>?offer=<offerId> and ignores the url argument. Any
     * other case sends an empty body to url. ProfileSaveCallback receives the uploadType along
     * with the result.
     */
    public void uploadProfile(String url, int uploadType) {

            AppHelper.hideKeyboard(this, this.getCurrentFocus());
            progressView = findViewById(R.id.progress);

            if( dialog != null) {

                dialog.dismiss();
                dialog = null;
            }

            progressView.setVisibility(View.VISIBLE);

            String jsonData = "";

            // The non-short-circuit & unboxes both flags, so both must be non-null.
            if( nameChanged & offerChanged) {

            jsonData =buildProfileJson();

            }else if( nameChanged     ) {

            jsonData = buildAccountJson();

            } else if( offerChanged   ){

            jsonData = buildOfferJson();

            } else if( uploadType         == 5) {

            jsonData = "";
            url      = "offer/offer/" + phone + "?offer=" + offerId;
            }

            RequestManager.getInstance().sendRequest(uploadType, url, jsonData, new ProfileSaveCallback(this, uploadType));
    }

    /**
     * SaveTagListener carries url and requestType forward, and attemptSave passes type 1 or 5. The
     * buttons are: positive is discard, negative is edit, and neutral is yes1.
     */
    public void showCommitDialog(String url, Integer requestType) {

        AppHelper.hideKeyboard(this, this.getCurrentFocus());
        String title        = getResources().getString(R.string.commit_changes);
        dialog              = new AlertDialog.Builder(this).setTitle(title)
                              .setPositiveButton(R.string.discard, new ProfileRetryListener     (this               ))
                              .setNegativeButton(R.string.edit,    new ProfileErrorDismissListener(this            ))
                              .setNeutralButton (R.string.yes1,    new SaveTagListener   (this, url, requestType  )).show();
    }

    /**
     * key is the preference key. The LinkedHashSet drops duplicate labels and keeps the first
     * occurrence of each.
     */
    public void saveTags(String key, List<String> labels) {

          // Logs each label under the tag "val1" before saving.
          for( int i=0;i<labels.size();i++) {

                   String label = labels.get(i).toString();
                   Log.v("val1", label);
          }

          Set<String> tagSet = new LinkedHashSet<String>();
          for( int i=0;i<labels.size();i++) tagSet.add(labels.get(i).toString());

          // saveOfferToPrefs commits the offer text on its own; the label set is written and
          // committed after it.
          saveOfferToPrefs();
          AppHelper.prefsEditor.putStringSet(key, tagSet);
          AppHelper.prefsEditor.commit();
    }

    /**
     * Splits text with spaces as a regular expression, then joins the pieces with no separator
     * except one space before the second piece. For "10 for 5 dollars" with " ", the pieces 10,
     * for, 5 and dollars become "10 for5dollars".
     */
    public void fillOfferText(String text, String spaces) {

        String  out   = "";
        String[] lines;

        if( !isEmpty(text)) {

            isEmpty(spaces);
        }

        // String.split drops trailing empty pieces, so trailing separators vanish from the result.
        lines         = text.split(spaces);

        for(int i=0;i<lines.length;i++) {

            if( i == 1) {

            out  += " " + lines[i];

            } else {

            out  += lines[i];
            }
        }

        offerField.setText(""+out);
    }

    public void showMessageDialog(String title, String message) {

    	                dialog  = new AlertDialog.Builder(this).setTitle(title)
                              .setMessage  (message)
                              .setPositiveButton(android.R.string.ok, new ProfileDialogDismissListener(this))
                              .show();
    }

    /**
     * The positive button is "no" and only cancels; the negative button is "yes" and goes to
     * OfferConfirmListener.
     */
    public void showDeleteDialog() {

                        AppHelper.hideKeyboard(this, this.getCurrentFocus());
                        String title = getResources().getString(R.string.delete);

                        dialog = new AlertDialog.Builder(this).setTitle(title)
                            .setPositiveButton(R.string.no, new CancelDialogListener(this))
                            .setNegativeButton(R.string.yes, new OfferConfirmListener(this)).show();
    }

    /**
     * attemptSave shows this when the name is blank or the offer section is incomplete; edit
     * closes the dialog and discard goes to RetryListener.
     */
    public void showEditOrDiscardDialog() {

                        AppHelper.hideKeyboard(this, this.getCurrentFocus());

                        String oops    = getResources ().getString(R.string.OOps);
                        String missing = getResources ().getString(R.string.you_have_missed_something);

                        dialog = new AlertDialog.Builder(this).setTitle(oops).setMessage(missing)
                            .setPositiveButton(R.string.edit,  new CloseDialogListener(this))
                            .setNegativeButton(R.string.discard, new RetryListener(this)).show();
    }

    /**
     * leaveProfile shows this dialog, which has no buttons; FocusDialogTask runs 2000 ms later on
     * the main thread's Handler.
     */
    public void showMissingInfoDialog() {

                        String oops    = getResources ().getString(R.string.OOps);
                        String missing = getResources ().getString(R.string.you_have_missed_something);

                        dialog  = new AlertDialog.Builder(this).setTitle(oops).setMessage(missing).show();
                        new Handler().postDelayed( new FocusDialogTask(this), 2000);
    }

    /**
     * Called once, near the end of onCreate, to wire the tag area's buttons.
     */
    public void setupButtons() {

        // Each views call acts on the view chosen by the id call just before it.
        views.id(R.id.add_tag);
        views.clicked(new ProfileClickListener2(this));
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        views.id(R.id.more);
        views.clicked(new ProfileTagsToggleListener (this));

        views.id(R.id.cancel_offer);
        views.clicked(new ProfileActionListener   (this));
        views.id(R.id.add_button);
        views.clicked(new HideAddTagListener(this));
    }

    /**
     * Any RESULT_OK sets nameChanged, so a new photo counts as an account change and the next save
     * sends photoBase64 through an account or full-profile body.
     */
    @Override
    public void onActivityResult(int requestCode, int returnCode, Intent data) {

        super.onActivityResult(requestCode, returnCode, data);

        if (returnCode == RESULT_OK) {

            if       (requestCode == pickRequestCode  ) {

                 handleGalleryResult(data);

            } else if (requestCode == cameraRequestCode) {

                 handleCameraResult (data);
            }

                 nameChanged   = true;
        }
    }

    /**
     * Does not call super; attemptSave decides whether the screen closes, through leaveProfile.
     */
    @Override
    public void onBackPressed() {

         attemptSave();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_profile);

            views = new AQuery(this);

            nameChanged    = false;
            offerChanged   = false;
            offerCancelled = false;
            nameField      = (EditText) findViewById(R.id.name);

            AppHelper.initPrefs(this);

            // A stored language of "zh", in any case, selects the alternate demo image.
            if( AppHelper.prefs.getString("language", "").equalsIgnoreCase("zh")) {

                views.id(R.id.demoimage);
                views.getImageView().setImageResource(R.drawable.cdemo1);

            } else {

                views.id(R.id.demoimage);
                views.getImageView().setImageResource(R.drawable.demo1);
            }

            // Joins a plus sign, the stored country code and the stored number; the result is used
            // in server paths and request bodies.
            phone      = "+" + AppHelper.prefs.getString("ccode", "") + AppHelper.prefs.getString("phone", "");

            // bindViews must come first because the label setup below uses labelView.
            bindViews();
            setupLabelListeners();
            setupLabelSettings();

            fab        = (FloatingActionButton)          findViewById(R.id.fab);
            fabLeft    = (FloatingActionButton)          findViewById(R.id.fableft);
            fabLeft.setOnClickListener(new ShareListener     ( this));
            fab.setOnClickListener    (new DemoToggleListener(this));

            Intent incomingIntent = getIntent();
                   isProfile      = incomingIntent.getBooleanExtra("isprofile", false);

            ActionBar actionBar = getSupportActionBar();
                           actionBar.setDisplayShowHomeEnabled(false);
                 	       actionBar.setDisplayShowTitleEnabled(false);

            LayoutInflater inflater = LayoutInflater.from(this);
            View customProfileActionBar =  inflater.inflate(R.layout.custom_action_profile, null);

            ImageView more  = (ImageView) customProfileActionBar.findViewById(R.id.more);
            ImageView back  = (ImageView) customProfileActionBar.findViewById(R.id.imageButton);

            back.setOnClickListener (new BackClickListener ( this));
            more.setOnClickListener (new MoreClickListener(this));
            nameField.setOnFocusChangeListener(new NameFocusListener (this));
            nameField.setOnTouchListener(new ClearTextTouchListener(this));
            nameField.setText(AppHelper.prefs.getString("name", ""));

            loadPhoto();

            views.id(R.id.rimage);
            views.clicked(new ProfileClickListener(this));

            nameField.setSelection(nameField.getText().length());
            actionBar.setCustomView(customProfileActionBar);
            actionBar.setDisplayShowCustomEnabled(true);

            // These steps remove the toolbar's insets and padding so the custom bar spans the full
            // width.
            ActionBar ab       = getSupportActionBar();
                                     ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            Toolbar parent = (Toolbar) ab .getCustomView().getParent();
                                         parent.setContentInsetsAbsolute(0, 0);
            parent.getContentInsetEnd();
                                         parent.setPadding(0, 0, 0, 0);
            setupButtons();

            // Null when no tags have been saved yet.
            Set<String> tags = AppHelper.prefs.getStringSet("tags", null);

            // More than four means the five-label cap has been reached, so the add-tag control is
            // hidden.
            if( tags != null && tags.size() > 4) {
                views.id(R.id.addtag);
                views.getView().setVisibility(View.GONE);
            } else {
                views.id(R.id.addtag);
                views.getView().setVisibility(View.VISIBLE);
            }

            // With saved tags, the screen shows the offer section and rebuilds the labels in the
            // set's iteration order, using each label's position as its index.
            if( tags != null && tags.size() > 0) {

                views.id(R.id.mainlayout);
                views.getView().setVisibility(View.VISIBLE);

                views.id(R.id.add_tag);
                views.getView().setVisibility(View.GONE);

                views.id(R.id.offer);
                views.text(AppHelper.prefs.getString("offer", ""));

                List<String> tagList = new ArrayList<String>();
                             tagList.addAll(tags);

                for(int i=0;i<tagList.size();i++) {

                    String s = tagList.get(i).toString();
                    labelView.addLabel(s, i);
                }

            } else if( AppHelper.prefs.getString("offer", "").length() > 0 ) {

                // An offer saved without tags still shows the offer section.
                views.id(R.id.mainlayout);
                views.getView().setVisibility(View.VISIBLE);

                views.id(R.id.offer);
                views.text(AppHelper.prefs.getString("offer", ""));

                views.id(R.id.add_tag);
                views.getView().setVisibility(View.GONE);

            } else {

                // With neither tags nor an offer, the screen shows only the add-tag prompt.
                views.id(R.id.mainlayout);
                views.getView().setVisibility(View.GONE);

                views.id(R.id.add_tag);
                views.getView().setVisibility(View.VISIBLE);
            }

            // On the first run of this screen, the screen shows the demo overlay, and tapping the
            // overlay hides it.
            if( AppHelper.checkFirstRun(ActivityProfile.this, "profile", this.getCurrentFocus())) {

                views.id(R.id.demo);
                views.getView().setVisibility(View.VISIBLE);

                views.id(R.id.demoimage);
                views.getView().setVisibility(View.VISIBLE);

                views.id(R.id.demoimage);
                views.clicked(new HideDemoListener(this));
            }

            offerField   = (EditText) findViewById(R.id.offer);

            String info = offerField.getText().toString();
            // If the offer has more than one space, the screen rewrites it through fillOfferText;
            // "a b c" has two spaces and becomes "a bc".
            int count   = countOccurrences(info, " ");

            if(  count  > 1 ) fillOfferText(offerField.getText().toString(), " ");

                 // Reset before the watcher is attached, so the watcher starts from a known state.
                 ignoreOfferChange = false;

            offerField.addTextChangedListener(new PriceSpaceTrimWatcher(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

                final int REQUEST_EXTERNAL_STORAGE = 143;

                // Only the storage request is handled; other codes are ignored.
                switch (requestCode) {
                        case REQUEST_EXTERNAL_STORAGE:
                        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            openGallery();
                        } else {
                            // A denial asks again, unless the user chose not to be asked again.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) requestStoragePermission();
                        }
                }
    }

    /**
     * If the demo overlay is visible, the first back press only hides it. Otherwise saving needs a
     * non-blank trimmed name and an offer section that either shows non-blank text or is hidden.
     * If those hold, the name and offer are compared with stored values without regard to case,
     * the matching flags are set, and one commit dialog opens or the screen leaves.
     */
    public void attemptSave() {

        views.id(R.id.demoimage);

        if( views .getView().getVisibility() == View.VISIBLE) {

            hideDemo();

        } else {

            String name = nameField.getText().toString();
            name        = name.trim();

            // The offer part is ready when it shows a non-blank offer or is hidden entirely.
            boolean offerReady = false;

            if( !name.equals("")) {

                views.id(R.id.mainlayout);

                if( views.getView().getVisibility() == View.VISIBLE) {

                    views.id(R.id.offer);
                    offerReady = !views.getText().toString().trim().equals("");
                }

                if( !offerReady) {

                    views.id(R.id.mainlayout);
                    offerReady = views.getView().getVisibility() == View.GONE;
                }
            }

            if( !offerReady) {

                nameField.requestFocus();
                showEditOrDiscardDialog();

            } else {

                     // Compares the untrimmed field text, so trailing spaces count as a change but
                     // a change in case alone does not.
                     if(!AppHelper.prefs.getString("name", "").equalsIgnoreCase(nameField.getText().toString())) {

                         nameChanged = true;
                     }

                     String offer = AppHelper.prefs.getString("offer", "");
                     views.id(R.id.offer);

                     // The flags are only ever set to true here, so a change found earlier in the
                     // session stays flagged.
                     if(!offer.equalsIgnoreCase( views.getText().toString() ))
                        offerChanged = true;

                        if( nameChanged &&  offerChanged) {

                            // Both name paths store the offer text before the dialog opens; the
                            // offer-only path does not.
                            saveOfferToPrefs();
                            showCommitDialog("account/all", 1);

                        } else if( nameChanged )          {

                            saveOfferToPrefs();
                            showCommitDialog("account", 1);

                        } else if( offerChanged)          {

                            showCommitDialog("offer/offer/" + phone, 1);

                        } else if( offerCancelled && !offerId.equalsIgnoreCase("")) {

                            // Type 5 with an empty url lets uploadProfile build the cancel URL
                            // from phone and offerId.
                            showCommitDialog("", 5);

                        } else  {

                            AppHelper.hideKeyboard(this, this.getCurrentFocus());
                            leaveProfile();
                        }
            }
        }
    }

    /**
     * Both the field and the stored name must be non-blank to leave. If isProfile is set, the
     * screen opens ActivityMain and finishes; otherwise it only finishes with a slide-down.
     */
    public void leaveProfile() {

        boolean nameBlank = 	 nameField.getText ().toString().trim().equalsIgnoreCase("");
        boolean savedNameBlank = 	 AppHelper.prefs.getString      ("name", "").toString().trim().equalsIgnoreCase("");

        if( nameBlank ||  savedNameBlank ) {

             showMissingInfoDialog();

        } else  {

             if( isProfile ) {

                 startActivity(new Intent(this, ActivityMain.class));
                 overridePendingTransition (R.anim.slide_from_bottom, R.anim.slide_to_top);
                 finish();

             } else {

                 finish();
                 overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
             }
        }
    }

    /**
     * Wraps the image pick intent in a chooser; the result arrives in onActivityResult under
     * pickRequestCode.
     */
    public void openGallery() {

             Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    galleryIntent.setType("image/*");
             startActivityForResult(Intent.createChooser(galleryIntent, getResources().getString (R.string.select_file)), pickRequestCode);
    }

    /**
     * If permission is already granted, this opens the gallery directly; otherwise the answer
     * comes back in onRequestPermissionsResult.
     */
    public void requestStoragePermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);

        } else {

            openGallery();
        }
    }

    /**
     * When "isdownload" is false, Picasso fetches <server_url>source/photo/<phone>.png, showing
     * the account icon while it loads and on error. Otherwise the photo comes from the directory
     * stored under "profile".
     */
    protected void   loadPhoto    () {

                     boolean isDownload = AppHelper.prefs.getBoolean("isdownload", false);
                     if(!isDownload) {

                                      RequestCreator requestCreator = Picasso.get().load(getString(R.string.server_url) + "source/photo/"+phone+".png");
                                      requestCreator.error (R.drawable.ic_account_circle_white_48dp);
                                      requestCreator.placeholder (R.drawable.ic_account_circle_white_48dp);
                                      requestCreator.into(photoTarget = new ProfilePhotoTarget(this));

                     } else {

                                      loadSavedPhoto (AppHelper.prefs.getString("profile", ""));
                    }
    }

    /**
     * Removes the stored tags and offer and commits at once.
     */
    public void   clearOfferPrefs() {

                  AppHelper.prefsEditor.remove("tags");
                  AppHelper.prefsEditor.remove("offer");
                  AppHelper.prefsEditor.commit();
    }

    /**
     * An empty offer field leaves the stored offer untouched, but the editor is committed in
     * either case.
     */
    public void saveOfferToPrefs() {

         String offer = "";

         views.id(R.id.offer);
         if (views.getText().toString().length() > 0) {

             views.id(R.id.offer);
             offer  = views.getText().toString();
             AppHelper.prefsEditor.putString("offer", offer);
         }

         AppHelper.prefsEditor.commit();
    }

    /**
     * Builds {"offering":[{"title":offer,"tags":[labels]}],"phone","name","photoBase64"} indented
     * by one space, or returns null on a JSONException. A null photoBase64 leaves that key out.
     */
    public String buildProfileJson() {

        JSONObject   request    = new JSONObject();
        JSONArray    offering   = new JSONArray();
        JSONObject   offer      = new JSONObject();
        JSONArray    tags       = new JSONArray();

        String offerText = "";

        labels = new ArrayList<String>();
        labels = labelView.getLabelsString();

        for(int i=0;i< labels.size();i++) {

                tags.put(labels.get(i).toString());
        }

        try {

            views.id(R.id.offer);
            offerText = views.getText().toString();

            offer.put("title", offerText);
            offer.put("tags",  tags);

            offering.put(offer);
            request.put ("offering", offering );
            request.put("phone", phone );
            request.put("name", nameField.getText().toString());
            request.put("photoBase64", photoBase64);

            return request.toString(1);

        } catch(JSONException e) {

                 e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a one-element array holding {"title","tags"} from the offer field and the current
     * labels, or returns null on a JSONException.
     */
    public String buildOfferJson() {

           JSONArray    request    = new JSONArray();
           JSONObject   offer      = new JSONObject();
           JSONArray    tags       = new JSONArray();
           String offerText        = "";

           labels = new ArrayList<String>();
           labels = labelView.getLabelsString();

           for(int i=0;i< labels.size();i++)
               tags.put(labels.get(i).toString());

           try {

               views.id(R.id.offer);
                    offerText = views.getText().toString();

                    offer.put("title", offerText);
                    offer.put("tags",  tags);

               request.put ( offer );
               return request.toString(1);

           } catch(JSONException e) {

                   e.printStackTrace();

           }

           return null;
    }

    /**
     * Builds {"phone","name","photoBase64"}; a null photoBase64 is left out.
     */
    public String  buildAccountJson() {

           JSONObject request = new JSONObject();

                      try {

                           request.put("phone", phone);
                           request.put("name", nameField.getText().toString());
                           request.put("photoBase64", photoBase64);
                           return request.toString(1);

                      } catch(JSONException e) {

                              e.printStackTrace();
                              return null;

                                      }
    }
}
