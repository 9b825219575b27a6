/*
 * Launch screen. It loads preferences, clears the app badge, starts crash reporting and picks
 * Chinese or English from the device language, then posts SplashNavigator to run after the splash
 * delay. handleResult forwards a result to the contact-init endpoint for the saved number, with
 * replies going to ContactInitCallback.
 */
package au.com.norranix.maaate;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.ContactsLoadTask;
import au.com.norranix.maaate.Utils.RequestManager;
import au.com.norranix.maaate.Utils.ResultHandler;

import java.util.Locale;

public class Splasho extends AppCompatActivity implements ResultHandler {

        //duration of the delay
        int splashDelay = 2000;
        ContactsLoadTask contactsHelper;


        @Override
        public void handleResult(String result) {

           // The path ends with the saved code and number, such as
           // "account/init-contact/+61412345678", and the result is sent as the request data.
           sendRequest("account/init-contact/+"+AppHelper.prefs.getString("ccode","") + AppHelper.prefs.getString("phone",""),result);

        }


    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must run first: later calls, and handleResult, read AppHelper.prefs.
            AppHelper.initPrefs(this);
            AppHelper.updateBadge(Splasho.this, 0);
            Fabric.with(this, new Crashlytics());

            //getting the devices default language code
            if(Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
                AppHelper.setLanguage(Splasho.this, "zh");
            }else {
                AppHelper.setLanguage(Splasho.this, "en");
            }
            //setting the Handler for the splash process
            new Handler().postDelayed(new SplashNavigator(this), splashDelay);
        }

        public void sendRequest(String url, String data){
            RequestManager.getInstance().sendRequest(1, url, data, new ContactInitCallback(this));

        }


    }
