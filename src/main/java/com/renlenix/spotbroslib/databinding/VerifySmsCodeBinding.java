/*
 * Gives typed access to the verify_sms_code layout's VerificationCodeView and
 * VerificationPinKeyboard. inflate builds the tree and hands its root to bind. bind finds both
 * views by ID, first code2 then keyboard, and either returns an immutable binding or throws naming
 * the first ID it could not find.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.VerificationCodeView;
import com.renlenix.ui.views.VerificationPinKeyboard;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VerifySmsCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerificationCodeView verificationCodeView;

  @NonNull
  public final VerificationPinKeyboard verificationPinKeyboard;

  private VerifySmsCodeBinding(@NonNull LinearLayout rootView,
      @NonNull VerificationCodeView verificationCodeView,
      @NonNull VerificationPinKeyboard verificationPinKeyboard) {
    this.rootView = rootView;
    this.verificationCodeView = verificationCodeView;
    this.verificationPinKeyboard = verificationPinKeyboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifySmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifySmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout root rather than the parent; passing
    // true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.verify_sms_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifySmsCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ID code2 feeds the verificationCodeView field, and keyboard below feeds
      // verificationPinKeyboard; renaming either ID in the layout changes what must be found here.
      id = R.id.code2;
      VerificationCodeView verificationCodeView = (VerificationCodeView) ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeView == null) {
        break missingId;
      }

      id = R.id.keyboard;
      VerificationPinKeyboard verificationPinKeyboard = (VerificationPinKeyboard) ViewBindings.findChildViewById(rootView, id);
      if (verificationPinKeyboard == null) {
        break missingId;
      }

      // The root cast runs only after both lookups pass, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new VerifySmsCodeBinding((LinearLayout) rootView, verificationCodeView,
          verificationPinKeyboard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
