package au.com.norranix.maaate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidquery.AQuery;

/**
 * Help menu with about, FAQ, contact and privacy policy rows.
 */
public class ActivityHelp extends AppCompatActivity {

	AQuery viewHelper;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_help);
		viewHelper = new AQuery(this);
		
		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.setDisplayShowHomeEnabled(false);
		supportActionBar.setDisplayShowTitleEnabled(false);

		
		LayoutInflater inflater = LayoutInflater.from(this);
		View customView = inflater.inflate(R.layout.custom_action_profile, null);
		
		ImageView back = (ImageView)customView.findViewById(R.id.imageButton);
		
		// Back and the "more" icon each get their own close handler.
		back.setOnClickListener(new HelpCloseListener(this));
		
		ImageView done = (ImageView)customView.findViewById(R.id.more);
		
		TextView title = (TextView)customView.findViewById(R.id.pofile);
		title.setText(getResources().getString(R.string.help));

		done.setOnClickListener(new HelpCloseListener2(this));
		supportActionBar.setCustomView(customView);
		supportActionBar.setDisplayShowCustomEnabled(true);
		
		supportActionBar = getSupportActionBar();
		supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// Strip the toolbar's padding around the custom view
		Toolbar parent =(Toolbar) supportActionBar.getCustomView().getParent();
		parent.setContentInsetsAbsolute(0, 0);
		parent.getContentInsetEnd();
		parent.setPadding(0, 0, 0, 0);
		
		
		 viewHelper.id(R.id.text1).text( 
				getResources().getString(R.string.about));
				
		 viewHelper.id(R.id.text2).text( 
				getResources().getString(R.string.faq));
				
		 viewHelper.id(R.id.text3).text( 
				getResources().getString(R.string.contactus));
				
		 viewHelper.id(R.id.text1).clicked(new HelpAboutListener(this));
		
		 viewHelper.id(R.id.text2).clicked(new HelpFaqListener(this));
		
		 // The contact row uses AboutListener. The label order here must match the listener order.
		 viewHelper.id(R.id.text3).clicked(new AboutListener(this));
		
		 // text4 is shown only here. ActivityAccount uses the same layout and leaves text4
		 // untouched.
		 viewHelper.id(R.id.text4).getView().setVisibility(View.VISIBLE);
		 viewHelper.id(R.id.text4).text( 
					getString(R.string.privacy_policy_title));
					
			 viewHelper.id(R.id.text4).clicked(new HelpPrivacyListener(this));
			
	}
	
}
