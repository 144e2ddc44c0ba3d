/*
 * Binds the fragment_verification_phone screen, exposing the country code picker, number field,
 * update frame, instructions, next button and three plain views. inflate builds the tree and hands
 * it to bind. bind looks up eight children in sequence and returns a binding only when every one
 * is found. Otherwise it throws with the name of the first missing ID.
 */
package com.renlenix.spotbroslib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hbb20.CountryCodePicker;
import com.renlenix.spotbroslib.R;

public final class VerificationPhoneBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final CountryCodePicker countryCodePicker;
    @NonNull
    public final EditText phoneNumberEditText;
    @NonNull
    public final FrameLayout updateFrame;
    @NonNull
    public final TextView instructionsTextView;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final View firstView;
    @NonNull
    public final View secondView;
    @NonNull
    public final View thirdView;

    /**
     * The constructor parameters ccp, editTextCarrierNumber and button are stored as
     * countryCodePicker, phoneNumberEditText and nextButton.
     */
    private VerificationPhoneBinding(@NonNull FrameLayout rootView, @NonNull CountryCodePicker ccp, @NonNull EditText editTextCarrierNumber, @NonNull FrameLayout updateFrame, @NonNull TextView instructionsTextView, @NonNull Button button, @NonNull View firstView, @NonNull View secondView, @NonNull View thirdView) {
        this.rootLayout = rootView;
        this.countryCodePicker = ccp;
        this.phoneNumberEditText = editTextCarrierNumber;
        this.updateFrame = updateFrame;
        this.instructionsTextView = instructionsTextView;
        this.nextButton = button;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static VerificationPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static VerificationPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the parent supplies layout params only. A true attachToParent needs a
        // non-null parent for addView below.
        View root = inflater.inflate(R.layout.fragment_verification_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerificationPhoneBinding bind(@NonNull View rootView) {
        View firstView;
        View view;
        View thirdView;
        // i is overwritten before each lookup, so at the throw it holds the ID that failed. For
        // example, a missing instructions view leaves i at R.id.instructions.
        int i = R.id.ccp;
        CountryCodePicker ccp = (CountryCodePicker) ViewBindings.findChildViewById(rootView, i);
        if (ccp != null) {
            i = R.id.editText_carrierNumber;
            EditText editTextCarrierNumber = (EditText) ViewBindings.findChildViewById(rootView, i);
            if (editTextCarrierNumber != null) {
                i = R.id.idFrameUpdatePhone;
                FrameLayout updateFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                if (updateFrame != null) {
                    i = R.id.instructions;
                    TextView instructionsTextView = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (instructionsTextView != null) {
                        i = R.id.nextBtn;
                        Button button = (Button) ViewBindings.findChildViewById(rootView, i);
                        // The assignments to i happen inside the && chain, and short-circuiting
                        // stops at the first null. So i stays on the failing ID. Example: if view
                        // and view3 are found but view4 is not, i ends as R.id.view4. R.id.view
                        // fills firstView, R.id.view3 fills secondView and R.id.view4 fills
                        // thirdView.
                        if (button != null && (firstView = ViewBindings.findChildViewById(rootView, (i = R.id.view))) != null && (view = ViewBindings.findChildViewById(rootView, (i = R.id.view3))) != null && (thirdView = ViewBindings.findChildViewById(rootView, (i = R.id.view4))) != null) {
                            // The root is cast to FrameLayout only here, after all eight lookups
                            // succeed.
                            return new VerificationPhoneBinding((FrameLayout) rootView, ccp, editTextCarrierNumber, updateFrame, instructionsTextView, button, firstView, view, thirdView);
                        }
                    }
                }
            }
        }
        // getResourceName converts the int ID to its package:type/entry name for the message. No
        // partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
