/*
 * Back button on the profile fragment: pops the top entry of the hosting activity's fragment back
 * stack.
 */
package au.com.norranix.maaate;

import android.view.View;

class ProfileBackListener implements View.OnClickListener {
    final ProfileFragment fragment;

    ProfileBackListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
