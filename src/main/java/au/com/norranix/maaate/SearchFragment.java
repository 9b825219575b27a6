/*
 * Search tab that sends an offering query and shows grouped results. onCreateView binds the views
 * and builds the request database, and onViewCreated opens that database and attaches the
 * listeners. loadSearchResults sends each request with a SearchCallback, which calls it again for
 * the second request. showAlert stores its dialog so a later load can dismiss it.
 */
package au.com.norranix.maaate;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.ResultListener;
import au.com.norranix.maaate.Utils.VerificationClient;
import au.com.norranix.maaate.adapter.SearchResultsAdapter;
import au.com.norranix.maaate.db.RequestDatabase;
import au.com.norranix.maaate.model.RequestListResponse;

public class SearchFragment extends androidx.fragment.app.Fragment {

    EditText searchEdit;
    ExpandableListView resultsList;
    ImageView searchButton;
    ImageView clearButton;
    private View progressView;
    LinearLayout progressLayout;
    /**
     * One parsed reply per request, in arrival order; SearchCallback reads index 1 for the match
     * pass.
     */
    List<RequestListResponse> offerings;
    String offering;
    SearchResultsAdapter adapter;
    /**
     * One flag per offer in the second reply, set from matcher; it is set to null while the first
     * reply is handled.
     */
    Boolean[] matches;
    RequestDatabase matcher;
    /**
     * Count of requests sent, which SearchCallback uses to tell the first reply from the second.
     */
    int requestCount;
    public SearchFragment() {

    }

    /**
     * The alert last shown, or null; SearchCallback checks it so a failure does not open a second
     * alert over it.
     */
    AlertDialog dialog = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);

        searchEdit = (EditText) rootView.findViewById(R.id.search_edit);
        resultsList =(ExpandableListView) rootView.findViewById(R.id.lvExp1);
        searchButton =(ImageView) rootView. findViewById(R.id.search_btn);
        progressView = rootView.findViewById(R.id.progress);
        progressLayout =(LinearLayout) rootView.findViewById(R.id.progress_layout);
        // matcher is created here and opened in onViewCreated, so it must
        // exist before that runs.
        matcher = new RequestDatabase(getActivity());


        return rootView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        matcher.openDatabase();

        // clearButton is looked up through getActivity(), not in the inflated rootView.
        clearButton = (ImageView)getActivity().findViewById(R.id.imageButton);
        clearButton.setOnClickListener(new ClearSearchListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
        resultsList.setOnChildClickListener(new ChildClickListener(this));
        resultsList.setOnGroupExpandListener(new GroupExpandListener(this));
        // The keyboard action key is labelled with the literal "Search" and reports
        // IME_ACTION_SEARCH.
        searchEdit.setImeActionLabel("Search", EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.setOnTouchListener(new ClearTextTouchListener2(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        // The keyboard is hidden, so the tab opens without it covering the results list.
        AppHelper.hideKeyboard(getActivity(), searchEdit);



    }

    public void showAlert(String title, String message) {
        // The dialog is kept in the field, so loadSearchResults can dismiss it before the next
        // request.
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DismissDialogListener(this)).show();



    }
    public void loadSearchResults(String url) {
        // The count rises before the request is sent, so the callback sees 1 for the first request
        // and 2 for the second.
        requestCount++;
        AppHelper.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        // An open alert is dismissed and cleared, so a failure on this request can show a fresh
        // one.
        if (dialog!=null) {
            dialog.dismiss();
            dialog= null;
        }
            progressLayout.setVisibility(View.VISIBLE);



        ResultListener callback = new SearchCallback(this);


        VerificationClient.getInstance().sendRequest(url, callback);
    }
}
