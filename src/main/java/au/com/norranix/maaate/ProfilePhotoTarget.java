/*
 * Receives a profile photo from Picasso, shows it in the profile image view, keeps a base64 copy
 * on the activity, saves the bitmap and records the result in shared preferences.
 */
package au.com.norranix.maaate;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import au.com.norranix.maaate.Utils.AppHelper;

class ProfilePhotoTarget implements com.squareup.picasso.Target {
    final ActivityProfile activity;

    ProfilePhotoTarget(ActivityProfile context) {
        activity = context;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from) {
        ActivityProfile.views.id(R.id.rimage);
        ActivityProfile.views.getImageView().setImageBitmap(bitmap);
        // An encoding failure is swallowed, leaving photoBase64 unchanged.
        try {
            activity.photoBase64 = activity.encodeBitmap(bitmap);
        } catch (Exception e) {
        }
        // The value stored under profile is what saveProfileImage returns; commit writes these
        // edits synchronously.
        AppHelper.prefsEditor.putString("profile", AppHelper.saveProfileImage(bitmap, activity));
        AppHelper.prefsEditor.putBoolean("isdownload", true);
        AppHelper.prefsEditor.commit();
    }

    /**
     * Failure and prepare do nothing, so the image view keeps whatever it already showed.
     */
    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
