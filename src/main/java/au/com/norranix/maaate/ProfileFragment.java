/*
 * Shows another user's profile from the fragment's arguments: name, offer, tag labels and a photo
 * fetched from the server by phone number. onCreateView inflates the layout and binds it to a
 * query helper, and onViewCreated then fills it, so both the helper and the label view exist
 * before filling starts. The views and tags fields are read by the tags toggle listener, and the
 * back button pops the fragment back stack.
 */
package au.com.norranix.maaate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.auto.label.AutoLabelUI;

public class ProfileFragment extends androidx.fragment.app.Fragment {
    /**
     * Query helper bound to the inflated layout; each id call selects the view that later calls
     * act on.
     */
    com.androidquery.AQuery views;
    com.auto.label.AutoLabelUISettings labelSettings;
    AutoLabelUI labelView;
    String userName;
    String phone;
    String offer;
    String[] tags;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        this.labelView = (AutoLabelUI) view.findViewById(R.id.label_view);
        views = new com.androidquery.AQuery(getActivity(), view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null; missing string keys fall back to empty text, while
        // missing tags leave the array null.
        userName = getArguments().getString("name", "");
        phone = getArguments().getString("phone", "");
        offer = getArguments().getString("offer", "");
        tags = getArguments().getStringArray("tags");
        com.auto.label.AutoLabelUISettings.Builder labelBuilder = new com.auto.label.AutoLabelUISettings.Builder();
        labelBuilder.withBackgroundResource(R.drawable.round_corner_background1);
        labelBuilder.withIconCross(R.drawable.ic_clear);
        labelBuilder.withMaxLabels(6);
        labelBuilder.withShowCross(false);
        labelBuilder.withLabelsClickables(true);
        labelBuilder.withTextColor(android.R.color.white);
        labelSettings = labelBuilder.build();
        labelView.setSettings(labelSettings);
        if (tags != null) {
            // Each tag's array position is passed as its label index.
            for (int i = 0; i < tags.length; i++) {
                labelView.addLabel(tags[i], i);
            }
        }
        views.id(R.id.name);
        views.text(userName);
        views.id(R.id.offer);
        views.text(offer);
        // E.g. phone 123 gives the server URL followed by source/photo/123.png.
        String path = getString(R.string.server_url) + "source/photo/" + phone + ".png";
        com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.get().load(path);
        // The same drawable shows while loading and when the load fails.
        requestCreator.placeholder(R.drawable.images);
        requestCreator.error(R.drawable.images);
        requestCreator.noFade();
        // Tagging with the activity groups this request so it can be paused or cancelled with that
        // activity's other requests.
        requestCreator.tag(getActivity());
        // Selecting rimage first makes getImageView return the view the photo loads into.
        views.id(R.id.rimage);
        requestCreator.into(views.getImageView());
        views.id(R.id.more);
        views.clicked(new ProfileTagsToggleListener2(this));
        views.id(R.id.back);
        views.clicked(new ProfileBackListener(this));
    }
}
