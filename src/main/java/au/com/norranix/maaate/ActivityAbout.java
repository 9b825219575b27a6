package au.com.norranix.maaate;

import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AppCompatActivity;

import au.com.norranix.maaate.Utils.AppHelper;
import c.a.a_2;

/**
 * About screen with two modes. Help mode shows version and rights text; otherwise it shows contact
 * email and web text.
 */
public class ActivityAbout extends AppCompatActivity {

	Boolean isHelp;
	a_2 viewHelper;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_about);
		AppHelper.initPrefs(this);
		viewHelper = new a_2(this);
		// Callers must supply extras. A missing "ishelp" key reads as false and selects contact
		// mode.
		isHelp = getIntent().getExtras().getBoolean("ishelp");
		
		if (isHelp) {
			 // The background close handler is attached in help mode only.
			 viewHelper.a(R.id.bg).a(new AboutCloseListener(this));
	
				// Appends the version label plus "1.40" in bold on its own line, after the HTML
				// about text.
				String versionText = 
						"\n <br/><b>"+ 
								getResources().getString(R.string.version) + "1.40</b>";
					
					 viewHelper.a(R.id.about_text1).a( 
							Html.fromHtml( 
									getResources().getString(R.string.about_version)
									+ versionText ));
					 viewHelper.a(R.id.about_text2).a( 
							getResources().getString(R.string.about_rights));
				
		} else {
			 viewHelper.a(R.id.about_text1).a( 
					getResources().getString(R.string.contact_email)
					);
			 viewHelper.a(R.id.about_text2).a( 
					getResources().getString(R.string.contact_web)
					);
		}
		
		 viewHelper.a(R.id.imageView).a(new CloseAboutListener(this));
		
		 // Both listeners below are attached in either mode, whatever text the rows show.
		 viewHelper.a(R.id.about_text1).a(new EmailClickListener(this));
		
		 viewHelper.a(R.id.about_text2).a(new WebsiteClickListener(this));

	}

}
