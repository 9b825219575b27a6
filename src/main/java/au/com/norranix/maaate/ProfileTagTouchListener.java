/*
 * Turns a tap on the end drawable of the profile's tag input into a new tag: the typed text is
 * added to the label view, the input is cleared, and the profile's label list is refreshed.
 */
package au.com.norranix.maaate;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.androidquery.AQuery;

class ProfileTagTouchListener implements View.OnTouchListener {
    final ActivityProfile profile;
    ProfileTagTouchListener(ActivityProfile ap) { profile =ap; }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                        // Index 2 is the end drawable; without one the touch is passed on, so
                        // normal editing goes ahead.
                        if (profile.labelInput.getCompoundDrawables()[2] == null) {
                            return false;
                        }

                        // touch on the right-hand drawable adds the typed label
                        if (motionEvent.getX() >= (profile.labelInput.getWidth() -  profile.labelInput.getCompoundDrawables()[2].getBounds().width())) {
                            String label = profile.labelInput.getText().toString();
                            // Empty text adds nothing, but the touch is still consumed below.
                            if (label.isEmpty()) {

                            } else {
                                // offerChanged is set before addLabel, so it stays set even when
                                // the label view rejects the text.
                                profile.offerChanged = true;

                                boolean added = profile.labelView.addLabel(label);
                                // The input is cleared whether or not addLabel accepted the text.
                                profile.labelInput.setText("");
                                if (added) {
                                    profile.labels = profile.labelView.getLabelsString();
                                    // Five or more labels hide the add-tag control; for example,
                                    // adding a fifth tag gives size 5 and hides it.
                                    if (profile.labels.size() > 4) {
                                        AQuery views = ActivityProfile.views;
                                        views.id(R.id.addtag);
                                        views.getView().setVisibility(View.GONE);
                                    }

                                    Toast.makeText(profile, profile.getResources().getString(R.string.label_added), Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Returning true consumes the touch, so the text field does not also
                            // handle it.
                            return true;

                        }
                    }

                    return false;
                }

}
