package au.com.norranix.maaate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import au.com.norranix.maaate.Utils.AppHelper;
import com.androidquery.AQuery;

/**
 * Delete-account screen. Deletion is possible only after the user retypes the account's own
 * number.
 */
public class ActivityDeleteAccount extends AppCompatActivity {

	AQuery viewHelper;
	EditText countryCodeInput;
	EditText phoneInput;
	String accountPhone;
	
	// Enables the delete button only when the entered number matches the account's number
	public void updateDeleteState() {
		
		// Joins "+", the country code and the number. For example, "61" and "400111222" give
		// "+61400111222" before normalising. A null result counts as no match.
		String phone = AppHelper.normalizePhoneNumber(this, "+" + countryCodeInput.getText().toString() + phoneInput.getText().toString());
		
		if (phone != null && phone.equalsIgnoreCase(accountPhone)) {
			viewHelper.id(R.id.delete_ll).getView().setBackgroundColor(getResources().getColor(R.color.color_delete_selected));
			viewHelper.id(R.id.delete).enabled(true);
			// The listener is attached again on every matching edit, replacing the previous one.
			viewHelper.id(R.id.delete).clicked(new DeleteConfirmListener(this));
		} else {
			// A mismatch only disables the button. A listener set by an earlier match stays
			// attached.
			viewHelper.id(R.id.delete).enabled(false);
			viewHelper.id(R.id.delete_ll).getView().setBackgroundColor(getResources().getColor(R.color.color_delete_not_selected));
		}
	}
	
	@Override
	public void onBackPressed () {
		super.onBackPressed();
		overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_delete);
		viewHelper = new AQuery(this);
		
		// Must be read before the watchers and the first updateDeleteState call, which compare
		// against it.
		accountPhone = AppHelper.prefs.getString("fphone", "");
		countryCodeInput = (EditText)findViewById(R.id.country_code);
		phoneInput = (EditText)findViewById(R.id.phone);
		// Each edit to either field re-runs the match check.
		countryCodeInput.addTextChangedListener(new CountryCodeWatcher2(this));
		phoneInput.addTextChangedListener(new PhoneNumberWatcher(this));
		// Sets the button's initial state before any typing.
		updateDeleteState();
		
		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.setDisplayShowHomeEnabled(false);
		supportActionBar.setDisplayShowTitleEnabled(false);

		LayoutInflater inflater = LayoutInflater.from(this);
		View customView = inflater.inflate(R.layout.custom_action_profile, null);
		
		ImageView back = (ImageView)customView.findViewById(R.id.imageButton);
		
		back.setOnClickListener(new DeleteAccountDoneListener(this));
		
		ImageView done = (ImageView)customView.findViewById(R.id.more);
		
		TextView title = (TextView)customView.findViewById(R.id.pofile);
		title.setText(getResources().getString(R.string.delete_account));

		done.setOnClickListener(new DeleteAccountMoreListener(this));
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
