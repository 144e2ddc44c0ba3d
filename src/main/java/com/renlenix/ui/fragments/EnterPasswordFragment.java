/*
 * Collects the password for an email chosen earlier in sign-up. onCreate reads the email from the
 * fragment arguments, and createContentView shows it and focuses the password field. The Next
 * button hands the email and the typed password to an EnterPasswordListener, taken from the host
 * activity or from setListener. The back button and the back link pop the fragment back stack
 * instead.
 */
package com.renlenix.ui.fragments;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlenix.base.BaseFragment;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.FontUtils;

/**
 * A fragment to enter the password for an email during sign up
 */
public class EnterPasswordFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Receives the sign-up pair; the password is passed exactly as typed, so it may be empty.
     */
    public interface EnterPasswordListener {
        void onPasswordEntered(String email, String password);
    }

    /**
     * Argument key under which callers put the email; without it the email stays null and the
     * email label shows no text.
     */
    public static final String EMAIL_KEY = "com.renlenix.spotbroslib.email";
    public static final String SIGN_UP_PASSWORD_KEY = "signUpPassword";

    private EnterPasswordListener listener;

    private String email;

    private EditText passwordField;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.signup_enter_password, container, false);

        ((TextView) v.findViewById(R.id.email)).setText(email);

        passwordField = v.findViewById(R.id.password);
        passwordField.requestFocus();

        ((Button) v.findViewById(R.id.nextBtn)).setOnClickListener(this);
        v.findViewById(R.id.backBtn).setOnClickListener(this);
        TextView backLink = v.findViewById(R.id.backLink);
        // Setting paint flags replaces the existing ones, so anti-aliasing is set again next to
        // the underline.
        backLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        backLink.setOnClickListener(this);

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a host that implements the interface becomes the listener; otherwise a listener
        // given through setListener is kept until onDetach clears it.
        if(activity instanceof EnterPasswordListener) {
            listener = (EnterPasswordListener) activity;
        }
    }

    @Override
    public void onClick(View view) {
        // Both back controls share one path: popping the back stack returns to the fragment
        // beneath this one.
        if(view.getId() == R.id.backBtn || view.getId() == R.id.backLink) {
            getFragmentManager().popBackStack();
        } else if(view.getId() == R.id.nextBtn && listener != null) {
            listener.onPasswordEntered(email,
                    passwordField.getText().toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            email = getArguments().getString(EMAIL_KEY);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference means the fragment holds nothing of the old activity after
        // detach.
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after createContentView, so getView() already holds the inflated layout
        // here.
        FontUtils.applyFont(getView().findViewById(R.id.instructions), FontUtils.FontStyle.Condensed);
        FontUtils.applyFont(getView().findViewById(R.id.backLinkQuestion), FontUtils.FontStyle.Regular);
        FontUtils.applyFont(getView().findViewById(R.id.backLink), FontUtils.FontStyle.Regular);
    }

    public void setListener(EnterPasswordListener listener) {
        this.listener = listener;
    }
}
