package au.com.norranix.maaate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import c.a.a_2;

/**
 * Help menu with about, FAQ, contact and privacy policy rows.
 */
public class ActivityHelp extends AppCompatActivity {

	a_2 viewHelper;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_help);
		viewHelper = new a_2(this);
		
		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.f(false);
		supportActionBar.g(false);

		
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
		supportActionBar.e(true);
		
		supportActionBar = getSupportActionBar();
		supportActionBar.a(16);
		// Strip the toolbar's padding around the custom view
		Toolbar parent =(Toolbar) supportActionBar.getCustomView().getParent();
		parent.a(0, 0);
		parent.getContentInsetEnd();
		parent.setPadding(0, 0, 0, 0);
		
		
		 viewHelper.a(R.id.text1).a( 
				getResources().getString(R.string.about));
				
		 viewHelper.a(R.id.text2).a( 
				getResources().getString(R.string.faq));
				
		 viewHelper.a(R.id.text3).a( 
				getResources().getString(R.string.contactus));
				
		 viewHelper.a(R.id.text1).a(new HelpAboutListener(this));
		
		 viewHelper.a(R.id.text2).a(new HelpFaqListener(this));
		
		 // The contact row uses AboutListener. The label order here must match the listener order.
		 viewHelper.a(R.id.text3).a(new AboutListener(this));
		
		 // text4 is shown only here. ActivityAccount uses the same layout and leaves text4
		 // untouched.
		 viewHelper.a(R.id.text4).c().setVisibility(View.VISIBLE);
		 viewHelper.a(R.id.text4).a( 
					getString(R.string.privacy_policy_title));
					
			 viewHelper.a(R.id.text4).a(new HelpPrivacyListener(this));
			
	}
	
}
