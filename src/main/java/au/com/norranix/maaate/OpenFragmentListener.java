/*
 * Click handler that replaces whatever fragment sits in the container with a new
 * ChangeNumberFragment, sliding it in from the right.
 */
package au.com.norranix.maaate;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

class OpenFragmentListener implements View.OnClickListener {
    final ActivityChangeNumber activity;
    OpenFragmentListener(ActivityChangeNumber anumber) { activity = anumber; }
    @Override
    public void onClick(View view) {
        ChangeNumberFragment cf = new ChangeNumberFragment();
        // The transaction is not added to the back stack, so Back does not bring the earlier
        // fragment back.
        FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
        trans.setCustomAnimations(R.anim.slide_from_right,R.anim.slide_to_left);
        trans.replace(R.id.container, cf);
        trans.commit();
    }
}
