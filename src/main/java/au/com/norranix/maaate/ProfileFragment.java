package au.com.norranix.maaate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.auto.label.AutoLabelUI;

/**
 * Shows a profile built entirely from the fragment arguments: name, phone, offer and tags.
 */
public class ProfileFragment extends b.k.a.h {
    c.a.a_2 views;
    com.auto.label.b_2 labelSettings;
    AutoLabelUI labelView;
    String userName;
    String phone;
    String offer;
    String[] tags;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        this.labelView = (AutoLabelUI) view.findViewById(R.id.label_view);
        views = new c.a.a_2(d(), view);
        return view;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Missing name, phone or offer fall back to empty strings. A missing tags array stays
        // null, which the loop below and the toggle both allow for.
        userName = i().getString("name", "");
        phone = i().getString("phone", "");
        offer = i().getString("offer", "");
        tags = i().getStringArray("tags");
        com.auto.label.b_2.a_2 labelBuilder = new com.auto.label.b_2.a_2();
        labelBuilder.a(R.drawable.round_corner_background1);
        labelBuilder.b(R.drawable.ic_clear);
        labelBuilder.c(6);
        labelBuilder.b(false);
        labelBuilder.a(true);
        labelBuilder.d(android.R.color.white);
        labelSettings = labelBuilder.a();
        labelView.setSettings(labelSettings);
        if (tags != null) {
            for (int i = 0; i < tags.length; i++) {
                String label = tags[i];
                labelView.a(tags[i], i);
            }
        }
        views.a(R.id.name);
        views.a(userName);
        views.a(R.id.offer);
        views.a(offer);
        // The photo URL is built from the phone argument, so each profile's image is fetched by
        // its phone number.
        String path = "https://app.example/source/photo/" + phone + ".png";
        com.squareup.picasso.K requestCreator = com.squareup.picasso.D.a().a(path);
        requestCreator.b(R.drawable.images);
        requestCreator.a(R.drawable.images);
        requestCreator.b();
        requestCreator.a(d());
        views.a(R.id.rimage);
        requestCreator.a(views.a());
        views.a(R.id.more);
        // The more control toggles the tag area and back leaves. Both listeners hold this
        // fragment.
        views.a(new ProfileTagsToggleListener2(this));
        views.a(R.id.back);
        views.a(new ProfileBackListener(this));
    }
}
