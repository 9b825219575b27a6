package au.com.norranix.maaate;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import au.com.norranix.maaate.Utils.AppHelper;

/**
 * Picasso target for the photo downloaded again when the stored copy could not be read: shows it
 * in the bar and stores it again in place of the broken copy.
 */
class MainProfileImageCallback implements Target {
    final ActivityMain activity;

    MainProfileImageCallback(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        activity.profileImage.setImageBitmap(bitmap);
        AppHelper.saveProfileImage(bitmap, activity);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
