/*
 * First step of sign-up: the user enters an email, optionally prefilled from an argument. Next
 * validates the address, then requests a security token from the service. When the token arrives,
 * the email and token are sent as an invitation request. Service events arrive through the
 * registered bus subscriber and are posted to a Handler. Failures show an error dialog, and
 * success or failure is reported to the optional SignUpListener.
 */
package com.renlenix.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.google.common.eventbus.Subscribe;
import com.renlenix.base.BaseFragment;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.generated.events.GetSecurityTokenErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetSecurityTokenOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RequestSBInvitationErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RequestSBInvitationOkDefaultR;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.adapters.EntityNameAdapter;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.FontUtils;
import com.renlenix.utils.InputValidator;

public class SignUpEmailFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Argument key for an email to prefill; it is read in onCreate.
	 */
	public static final String EMAIL_ARG = "com.renlenix.spotbroslib.email";
	
	public interface SignUpListener {
		void onSucceeded(String email);
		void onFailed();
	}

	public static final String SIGN_UP_EMAIL_KEY = "signUpEmail";
	
	private AutoCompleteTextView emailInput;
	/**
	 * Created with the looper of the thread that constructs the fragment. Event handling is posted
	 * through it, so UI work runs there rather than on the thread that delivered the event.
	 */
	private final Handler handler = new Handler();
	/**
	 * Optional; every call site checks for null, so without a listener only the error dialogs
	 * report failures.
	 */
	private SignUpListener listener;
	/**
	 * Set in onCreate, which runs before createContentView, so the value is ready when the input
	 * is filled.
	 */
	private String prefilledEmail;
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.signup_enter_email, container, false);
		
        emailInput = (AutoCompleteTextView)rootView.findViewById(R.id.email);
        EntityNameAdapter adapter = new EntityNameAdapter(getActivity(), android.R.layout.simple_list_item_1);
        emailInput.setAdapter(adapter);

		if(prefilledEmail != null)
			emailInput.setText(prefilledEmail);

		// Focus plus select-all let typing replace a prefilled address directly.
		emailInput.requestFocus();
		emailInput.selectAll();
		
		Button nextBtn = (Button)rootView.findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
		rootView.findViewById(R.id.backBtn).setOnClickListener(this);

		return rootView;
	}

	/**
	 * Back pops the fragment back stack. Next requests a token only when the typed email is valid;
	 * the email itself is sent once the token event arrives.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.backBtn)
			getFragmentManager().popBackStack();
		else if (view.getId() == R.id.nextBtn) {
			if ( !InputValidator.isValidEmail(getEmailText()) )
				showError(getString(R.string.error_email_format));
			else
				LegacyApiBridge.getService().getSecurityToken();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		if(getArguments() != null)
			prefilledEmail = getArguments().getString(EMAIL_ARG);
		
		// Paired with unregister in onDestroy.
		LegacyApiBridge.getService().register(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LegacyApiBridge.getService().unregister(this);
	}



	@Override
	public void onStart() {
		super.onStart();

		// Runs after createContentView, so getView() returns the inflated root.
		FontUtils.applyFont(getView().findViewById(R.id.instructions), FontUtils.FontStyle.Condensed);
	}
	
	private String getEmailText() {
		return emailInput.getText().toString();
	}
	
	/**
	 * Receives every BaseEvent posted to the bus; the switch ignores event types it does not
	 * handle.
	 */
	@Subscribe
	public void onServiceEvent(final BaseEvent e) {
		handler.post(new Runnable() {

			@Override
			public void run() {
                int errTitle; String errMessage, errInfo=null;
				switch (e.getEventType()) {
					case 536871133: // security token received
						GetSecurityTokenOkDefaultR event = (GetSecurityTokenOkDefaultR) e;
						// The email is read from the input again at this point, not captured when
						// Next was pressed.
						LegacyApiBridge.getService().requestSBInvitation(getEmailText(), event.getData().getToken());
						break;
					case 536871134: // security token request failed
						GetSecurityTokenErrorDefaultR event2 = (GetSecurityTokenErrorDefaultR) e;
                        errTitle = event2.getData().getCode();
                        errMessage = event2.getData().getMessage();
                        errInfo = event2.getData().getPayload();

                        // Combines the code, message and payload into a single dialog text.
                        errMessage = DialogUtils.buildErrorMessage(getContext(), errTitle,
                                errMessage, errInfo);

                        DialogUtils.showDialog(getActivity(), errMessage, null, false);
						if(listener!=null) {
							listener.onFailed();
						}
						break;
					case 536871136: // invitation request succeeded
						RequestSBInvitationOkDefaultR event1 = (RequestSBInvitationOkDefaultR) e;
						if(listener!=null) {
							// Reports the email from the original request, which is the address
							// the service received.
							listener.onSucceeded( event1.getRequest().getEmail() );
						}
						break;
					case 536871137: // invitation request failed
						RequestSBInvitationErrorDefaultR errorEvent = (RequestSBInvitationErrorDefaultR) e;
                        errTitle = errorEvent.getData().getCode();
                        errMessage = errorEvent.getData().getMessage();
                        errInfo = errorEvent.getData().getPayload();

                        errMessage = DialogUtils.buildErrorMessage(getContext(), errTitle,
                                errMessage, errInfo);

                        DialogUtils.showDialog(getActivity(), errMessage, null, false);
                        if(listener!=null) {
							listener.onFailed();
						}
                        break;
					default:
						break;
				}
			}
		});
	}
	public void setListener(SignUpListener listener) {
		this.listener = listener;
	}
}
