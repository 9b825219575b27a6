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
 * Account type screen, reached from the account menu.
 */
public class ActivityAccountType extends AppCompatActivity {

	AQuery viewHelper;
	
	@Override
	public void onBackPressed () {
		super.onBackPressed();
		overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Uses its own layout, unlike the account and help menus, which share activity_help.
		setContentView(R.layout.activity_account_type);
		viewHelper = new AQuery(this);
		
		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.setDisplayShowHomeEnabled(false);
		supportActionBar.setDisplayShowTitleEnabled(false);

		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent because setCustomView attaches it.
		View customView = inflater.inflate(R.layout.custom_action_profile, null);
		
		ImageView back = (ImageView)customView.findViewById(R.id.imageButton);
		
		back.setOnClickListener(new ReturnHomeListener(this));
		
		ImageView done = (ImageView)customView.findViewById(R.id.more);
		
		TextView title = (TextView)customView.findViewById(R.id.pofile);
		// The same string also labels the account type row in ActivityAccount.
		title.setText(getResources().getString(R.string.account_type));

		done.setOnClickListener(new HideKeyboardBackListener(this));
		supportActionBar.setCustomView(customView);
		supportActionBar.setDisplayShowCustomEnabled(true);
		
		supportActionBar = getSupportActionBar();
		supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// Strip the toolbar's padding around the custom view
		Toolbar parent =(Toolbar) supportActionBar.getCustomView().getParent();
		parent.setContentInsetsAbsolute(0, 0);
		parent.getContentInsetEnd();
		parent.setPadding(0, 0, 0, 0);
		
	}
	
}
