package au.com.norranix.maaate;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import au.com.norranix.maaate.Utils.AppHelper;

/**
 * Picasso target that keeps the downloaded photo: "profile" names the folder it is saved in and
 * "isdownload" makes later loads read that copy instead of the server.
 */
class ProfileDownloadCallback implements Target {
    final ActivityMain activity;

    ProfileDownloadCallback(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        AppHelper.prefsEditor.putString("profile", AppHelper.saveProfileImage(bitmap, activity));
        AppHelper.prefsEditor.putBoolean("isdownload", true);
        AppHelper.prefsEditor.commit();
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
