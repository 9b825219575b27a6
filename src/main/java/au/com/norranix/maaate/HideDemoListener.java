package au.com.norranix.maaate;

import android.view.View;

class HideDemoListener implements View.OnClickListener {
    final DemoToggleListener host;

    HideDemoListener(DemoToggleListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Hides both the demo panel and its image together.
        ActivityProfile.views.a(R.id.demo);
        ActivityProfile.views.d().setVisibility(View.GONE);
        ActivityProfile.views.a(R.id.demoimage);
        ActivityProfile.views.d().setVisibility(View.GONE);
    }
}
