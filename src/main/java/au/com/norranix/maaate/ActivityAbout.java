package au.com.norranix.maaate;

import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AppCompatActivity;

import au.com.norranix.maaate.Utils.AppHelper;
import com.androidquery.AQuery;

/**
 * About screen with two modes. Help mode shows version and rights text; otherwise it shows contact
 * email and web text.
 */
public class ActivityAbout extends AppCompatActivity {

	Boolean isHelp;
	AQuery viewHelper;
	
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
		viewHelper = new AQuery(this);
		// Callers must supply extras. A missing "ishelp" key reads as false and selects contact
		// mode.
		isHelp = getIntent().getExtras().getBoolean("ishelp");
		
		if (isHelp) {
			 // The background close handler is attached in help mode only.
			 viewHelper.id(R.id.bg).clicked(new AboutCloseListener(this));
	
				// Appends the version label plus "1.40" in bold on its own line, after the HTML
				// about text.
				String versionText = 
						"\n <br/><b>"+ 
								getResources().getString(R.string.version) + "1.40</b>";
					
					 viewHelper.id(R.id.about_text1).text( 
							Html.fromHtml( 
									getResources().getString(R.string.about_version)
									+ versionText ));
					 viewHelper.id(R.id.about_text2).text( 
							getResources().getString(R.string.about_rights));
				
		} else {
			 viewHelper.id(R.id.about_text1).text( 
					getResources().getString(R.string.contact_email)
					);
			 viewHelper.id(R.id.about_text2).text( 
					getResources().getString(R.string.contact_web)
					);
		}
		
		 viewHelper.id(R.id.imageView).clicked(new CloseAboutListener(this));
		
		 // Both listeners below are attached in either mode, whatever text the rows show.
		 viewHelper.id(R.id.about_text1).clicked(new EmailClickListener(this));
		
		 viewHelper.id(R.id.about_text2).clicked(new WebsiteClickListener(this));

	}

}
