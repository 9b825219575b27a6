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
 * Change-number screen. It has no onBackPressed override; the slide transition is set in onDestroy
 * instead.
 */
public class ActivityChangeNumber extends AppCompatActivity {

	AQuery viewHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_change_number);
		viewHelper = new AQuery(this);
		
		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.setDisplayShowHomeEnabled(false);
		supportActionBar.setDisplayShowTitleEnabled(false);

		
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent because setCustomView attaches it.
		View customView = inflater.inflate(R.layout.custom_action_profile, null);
		
		ImageView back = (ImageView)customView.findViewById(R.id.imageButton);
		
		back.setOnClickListener(new ChangeNumberDoneListener(this));
		
		ImageView done = (ImageView)customView.findViewById(R.id.more);
		TextView title = (TextView)customView.findViewById(R.id.pofile);
		// The title uses the same string as the change-number row in ActivityAccount.
		title.setText(getResources().getString(R.string.change_number));
		done.setOnClickListener(new HideKeyboardFinishListener(this));
		
		
		supportActionBar.setCustomView(customView);
		
		supportActionBar.setDisplayShowCustomEnabled(true);
		
		supportActionBar = getSupportActionBar();
		supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// Strip the toolbar's padding around the custom view
		Toolbar parent =(Toolbar) supportActionBar.getCustomView().getParent();
		parent.setContentInsetsAbsolute(0, 0);
		parent.getContentInsetEnd();
		parent.setPadding(0, 0, 0, 0);
		
	
		// The next button's handler is attached after the action bar is configured.
		viewHelper.id(R.id.next).clicked(new OpenFragmentListener(this));
		
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);

	}
	
}
