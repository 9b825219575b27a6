package au.com.norranix.maaate;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.json.JSONObject;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.ContactsLoadTask;
import au.com.norranix.maaate.Utils.RequestManager;
import au.com.norranix.maaate.Utils.ResultHandler;
import au.com.norranix.maaate.Utils.VerificationClient;

/**
 * Activation code screen. handleResult receives the token used for the contact initialisation
 * request.
 */
public class ActivityActivation extends AppCompatActivity implements ResultHandler  {

	EditText codeInput;
	View progressView;
	AlertDialog dialog = null;
	ContactsLoadTask activationHandler; 
	
	// Back navigation is disabled on this screen
	@Override
	public void onBackPressed () {
	}
	
	
	@Override
	public void handleResult(String token) {
		// throws if no token was delivered
		token.length();

		// Country code and phone come from prefs. For example, "61" and "400111222" give
		// "account/init-contact/+61400111222". If either pref is missing, it contributes an empty
		// string.
		String number = AppHelper.prefs.getString("ccode", "") + 
				AppHelper.prefs.getString("phone", "");
		
		requestActivation("account/init-contact/+" + number, token);
	}
	

	public void requestActivation( String path, String token) {

		RequestManager.getInstance().sendRequest(1, path, token, new ContactSyncCallback(this));
        
	}	
	
	/**
	 * Sends the stored full phone with an empty name and photo. If building the JSON fails, the
	 * body is sent empty.
	 */
	public void sendPhone(String path) {

		String phoneNumber = AppHelper.prefs.getString("fphone", "");
        String userName = "";
        String imageBase64 = "";
        
        JSONObject rootObject = new JSONObject();
        String dataString = "";
        
        
        try {
        rootObject.put("phone", phoneNumber);
        rootObject.put("name", userName);
        rootObject.put("photoBase64", imageBase64);
        // Indent of 1 pretty-prints the JSON body.
        dataString =  rootObject.toString(1);
        } catch (Exception e) {
        	dataString = "";
        }
        
		RequestManager.getInstance().sendRequest(4, path, dataString, new FirstUseCallback(this));
	}
	
	/** Hides the progress and shows the network error dialog; a failed request of the sign-in ends here. */
	public void showNetworkError() {
		progressView.setVisibility(View.GONE);
		dialog = new AlertDialog.Builder(this).setTitle(R.string.network_error)
				.setMessage(R.string.check_connection).setPositiveButton(android.R.string.ok, null).show();
	}

	public void fetchAccount(String url) {
		// Closes any open dialog before the progress view appears, so only one is shown.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		
		progressView.setVisibility(View.VISIBLE);
		VerificationClient.getInstance().sendRequest(url, new AccountInfoCallback(this));
		
	}

	
	public void validateCode(String path) {
		
		progressView.setVisibility(View.VISIBLE);
		// Validating uses request type 6 with an empty body. Progress is shown until the callback
		// runs.
		RequestManager.getInstance().sendRequest(6, path, "", new TokenCallback(this));

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_activate);
		codeInput = (EditText)findViewById(R.id.activation_code);
		progressView = findViewById(R.id.progress);
	
		// Must run before handleResult or sendPhone read AppHelper.prefs.
		AppHelper.initPrefs(this);
		
		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.setDisplayShowHomeEnabled(false);
		supportActionBar.setDisplayShowTitleEnabled(false);

		
		LayoutInflater inflater = LayoutInflater.from(this);
		View customView = inflater.inflate(R.layout.custom_action_phone, null);
		
		
		ImageView next = (ImageView)customView.findViewById(R.id.arrow);
		// The arrow is shown in its hover image from the start.
		next.setImageResource(R.drawable.arrow_hover);
		next.setOnClickListener(new ValidateCodeListener(this));
	
		supportActionBar.setCustomView(customView);
		supportActionBar.setDisplayShowCustomEnabled(true);
		
		supportActionBar = getSupportActionBar();
		supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		// Strip the toolbar's padding around the custom view
		Toolbar parent =(Toolbar) supportActionBar.getCustomView().getParent();
		parent.setContentInsetsAbsolute(0, 0);
		parent.getContentInsetEnd();
		parent.setPadding(0, 0, 0, 0);
		

		codeInput.setOnTouchListener(new ClearTextTouchListener3(this));
	
		codeInput.addTextChangedListener(new ActivationCodeWatcher(this));
		
	}
	
}
