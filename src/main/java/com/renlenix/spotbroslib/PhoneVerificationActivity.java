/*
 * Hosts a two-step phone verification flow inside one container view: a phone-number fragment
 * first, then, once a number is submitted, an SMS-code fragment built from the api key and number
 * that the first step reports. Callers launch it through start, which packs the api key and
 * optional country codes into the intent. onCreateContent reads those extras back and starts the
 * flow only on a fresh creation. Errors from either step are shown through ErrorMessageUtils, and
 * cancelling the first step ends the activity with RESULT_CANCELED via finishWithResult.
 */
package com.renlenix.spotbroslib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.renlenix.base.BaseActivity;
import com.renlenix.fragments.VerifyPhoneNumberFragment;
import com.renlenix.fragments.VerifyPhoneNumberFragment.VerifyPhoneNumberListener;
import com.renlenix.fragments.VerifySmsCodeFragment;
import com.renlenix.fragments.VerifySmsCodeFragment.VerifySmsCodeListener;
import com.renlenix.utils.ErrorMessageUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneVerificationActivity extends BaseActivity {
	/**
	 * Intent extra keys shared by start and onCreateContent; both sides must use the same key for
	 * the values to arrive.
	 */
	public static final String inputApiKeyExtra = "INPUT_API_KEY";
	public static final String enabledCountryCodesExtra = "ENABLED_COUNTRY_CODES";
	
	
	/**
	 * Chains the fragments through nested listeners, so the SMS-code step is created only inside
	 * onPhoneNumberSubmitted. It uses the apiKey passed back by the first fragment rather than
	 * inputApiKey.
	 */
	private void startVerification(String inputApiKey, List<Integer> enabledCountryCodes, final FragmentActivity activity, final int containerViewId) {
		showPhoneNumberFragment(activity, inputApiKey, enabledCountryCodes, new VerifyPhoneNumberListener() {
			@Override
			public void onError(String errorMessage) {
				ErrorMessageUtils.showError(activity, errorMessage);
			}
			
			@Override
			public void onCancel() {
				finishWithResult(RESULT_CANCELED);
			}
			
			@Override
			public void onPhoneNumberSubmitted(String apiKey, String phoneNumber) {
				showSmsCodeFragment(activity, apiKey, phoneNumber, new VerifySmsCodeListener() {
					@Override
					public void onError(String errorMessage) {
						ErrorMessageUtils.showError(activity, errorMessage);
					}
					
					@Override
					public void onCancel() {
						finishWithResult(RESULT_OK);
					}
				}, containerViewId);
			}
		}, containerViewId);
	}
	
	/**
	 * The result reaches caller's onActivityResult with requestCode. The list is copied into an
	 * ArrayList because putIntegerArrayListExtra takes only that type. A null list adds no extra,
	 * so getIntegerArrayListExtra later yields null.
	 */
	public static void start(Activity caller, String inputApiKey, List<Integer> enabledCountryCodes, int requestCode) {
		Intent intent = new Intent(caller, PhoneVerificationActivity.class);
		intent.putExtra(inputApiKeyExtra, inputApiKey);
		if (enabledCountryCodes != null)
			intent.putIntegerArrayListExtra(enabledCountryCodesExtra, new ArrayList<>(enabledCountryCodes));
		caller.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Builds the number fragment with its arguments and listener and hands it to a transaction
	 * added to the back stack as verifyPhoneNumber. As in start, a null country list leaves the
	 * enabled_country_codes key out of the bundle.
	 */
	public static void showPhoneNumberFragment(FragmentActivity activity, String inputApiKey, List<Integer> enabledCountryCodes, VerifyPhoneNumberListener verifyPhoneNumberListener, int containerViewId) {
		Bundle args = new Bundle();
		args.putString("api_key", inputApiKey);
		if (enabledCountryCodes != null)
			args.putIntegerArrayList("enabled_country_codes", new ArrayList<>(enabledCountryCodes));
		VerifyPhoneNumberFragment verifyPhoneNumberFragment = new VerifyPhoneNumberFragment();
		verifyPhoneNumberFragment.setArguments(args);
		verifyPhoneNumberFragment.setListener(verifyPhoneNumberListener);
		activity.getSupportFragmentManager().beginTransaction().addToBackStack("verifyPhoneNumber")
		        .g(containerViewId, verifyPhoneNumberFragment, "verifyPhoneNumber")
		        .q();
	}
	
	/**
	 * Same pattern for the second step, named verifySmsCode, carrying the api key and number under
	 * api_key and phone_number.
	 */
	public static void showSmsCodeFragment(FragmentActivity activity, String apiKey, String phoneNumber, VerifySmsCodeListener verifySmsCodeListener, int containerViewId) {
		Bundle args = new Bundle();
		args.putString("api_key", apiKey);
		args.putString("phone_number", phoneNumber);
		VerifySmsCodeFragment verifySmsCodeFragment = new VerifySmsCodeFragment();
		verifySmsCodeFragment.setArguments(args);
		verifySmsCodeFragment.setListener(verifySmsCodeListener);
		activity.getSupportFragmentManager().beginTransaction().addToBackStack("verifySmsCode")
		        .g(containerViewId, verifySmsCodeFragment, "verifySmsCode")
		        .q();
	}
	
	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		LOGGING = false;
		getSupportActionBar().C();
		
		setContentView(R.layout.phone_verification_activity);
		// A non-null saved state means the activity is being recreated, so the flow is not started
		// again and no second set of fragments is stacked.
		if (savedInstanceState == null) {
			startVerification(getIntent().getStringExtra(inputApiKeyExtra),
			                  getIntent().getIntegerArrayListExtra(enabledCountryCodesExtra),
			                  this,
			                  R.id.container);
		}
	}
	
	/**
	 * Sets the code the caller of start receives, then closes the activity.
	 */
	public void finishWithResult(int result) {
		setResult(result);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// With a single back-stack entry only the first step is showing, so Back cancels the whole
		// flow instead of popping that entry.
		if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
			finishWithResult(RESULT_CANCELED);
		} else if (getFragmentManager().getBackStackEntryCount() > 1) {
			getFragmentManager().popBackStack();
		} else {
			super.onBackPressed();
		}
	}
}
