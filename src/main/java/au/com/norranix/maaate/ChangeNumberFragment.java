/*
 * Inflates the change-number layout, binds its country-code and phone inputs to package-visible
 * fields, and wires the next button to ChangeNumberSubmitListener, which reads those fields on
 * click.
 */
package au.com.norranix.maaate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * Takes the new number (country code and phone) for the account. OpenFragmentListener puts it
 * into R.id.container of ActivityChangeNumber.
 */
public class ChangeNumberFragment extends Fragment {

    /**
     * Set in onCreateView and read by ChangeNumberSubmitListener when next is tapped; null until
     * the view is inflated.
     */
    EditText countryCodeField;
    EditText phoneField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_number, container, false);
        countryCodeField = (EditText) view.findViewById(R.id.country_code);
        phoneField = (EditText) view.findViewById(R.id.phone);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Done here rather than in onCreateView, once the view and both fields exist for the
        // listener to read.
        view.findViewById(R.id.next).setOnClickListener(new ChangeNumberSubmitListener(this));
    }
}
