/*
 * Shows the settings screen using the profile screen's custom action bar layout, retitled to
 * settings, with its two buttons wired to settings listeners. The help and account rows open their
 * own listeners. onCreate stores this instance in a static field so code outside the activity can
 * reach it.
 */
package au.com.norranix.maaate;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidquery.AQuery;

public class ActivitySettings extends AppCompatActivity {

    /**
     * Holds the most recently created instance; it is set in onCreate.
     */
    public static Activity activity ;
    AQuery views;

    @Override
    public void onBackPressed() {

           // Adds a slide-down exit after the default back handling.
           super.onBackPressed();
           overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

              super.onCreate(savedInstanceState);
              setContentView(R.layout.activity_settings);

              views    = new AQuery(this);
              activity = this;

              ActionBar actionBar = getSupportActionBar();
              actionBar.setDisplayShowHomeEnabled(false);
              actionBar.setDisplayShowTitleEnabled(false);

              LayoutInflater  inflater = LayoutInflater.from(this);
              View customProfileActionBar =  inflater.inflate(R.layout.custom_action_profile, null);
              ImageView more  = (ImageView) customProfileActionBar.findViewById(R.id.more);
              ImageView back  = (ImageView) customProfileActionBar.findViewById(R.id.imageButton);
              TextView  text  = (TextView ) customProfileActionBar.findViewById(R.id.pofile);
              text.setText(getResources().getString(R.string.settings));
              more  .setOnClickListener(new SettingsCloseListener(this));
              back.setOnClickListener  (new SettingsNavigateListener(this));

              actionBar.setCustomView(customProfileActionBar);
              actionBar.setDisplayShowCustomEnabled(true);

              // These steps remove the toolbar's insets and padding so the custom bar spans the
              // full width.
              ActionBar          ab = getSupportActionBar();
              ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
              Toolbar parent                  = (Toolbar) ab.getCustomView().getParent();
                  parent.setContentInsetsAbsolute(0, 0);
                  parent.getContentInsetEnd();

                  parent.setPadding(0, 0, 0, 0);

              views.id(R.id.help);
              views.clicked(new SettingsHelpListener(this));

              views.id(R.id.account);
              views.clicked(new SettingsAccountListener(this));
    }
}
