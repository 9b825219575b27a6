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
 * Account settings menu with three rows: account type, change number and delete account.
 */
public class ActivityAccount extends AppCompatActivity {

	/**
	 * Set in onCreate, so it always refers to the most recently created instance.
	 */
	public static ActivityAccount instance;
	AQuery viewHelper;
	
	@Override
	public void onBackPressed () {
		super.onBackPressed();
		overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Reuses the help layout. Rows text1 to text3 are filled below, and text4 is left as the
		// layout defines it.
		setContentView(R.layout.activity_help);
		viewHelper = new AQuery(this);
		instance = this;
		
		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.setDisplayShowHomeEnabled(false);
		supportActionBar.setDisplayShowTitleEnabled(false);

		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent because setCustomView attaches it.
		View customView = inflater.inflate(R.layout.custom_action_profile, null);
		
		ImageView back = (ImageView)customView.findViewById(R.id.imageButton);
		
		back.setOnClickListener(new ReturnToMainListener(this));
		
		ImageView done = (ImageView)customView.findViewById(R.id.more);
		
		TextView title = (TextView)customView.findViewById(R.id.pofile);
		title.setText(getResources().getString(R.string.account));

		done.setOnClickListener(new HideKeyboardCloseListener(this));
		supportActionBar.setCustomView(customView);
		supportActionBar.setDisplayShowCustomEnabled(true);
		
		// Fetches the bar again before configuring the custom view's toolbar parent.
		supportActionBar = getSupportActionBar();
		supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// Strip the toolbar's padding around the custom view
		Toolbar parent =(Toolbar) supportActionBar.getCustomView().getParent();
		parent.setContentInsetsAbsolute(0, 0);
		parent.getContentInsetEnd();
		parent.setPadding(0, 0, 0, 0);

		
		 // Labels are set first. The listeners attached below must stay in the same row order as
		 // these labels.
		 viewHelper.id(R.id.text1).text( 
				getResources().getString(R.string.account_type));
				
		 viewHelper.id(R.id.text2).text( 
				getResources().getString(R.string.change_number));
				
		 viewHelper.id(R.id.text3).text( 
				getResources().getString(R.string.delete_account));
				
		 viewHelper.id(R.id.text1).clicked(new OpenAccountTypeListener(this));
		
		 viewHelper.id(R.id.text2).clicked(new OpenChangeNumberListener(this));
		
		 viewHelper.id(R.id.text3).clicked(new OpenDeleteAccountListener(this));
		
	}
	
}
