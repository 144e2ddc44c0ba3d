/*
 * Binds the fragment_verification_sms_code layout, whose root is a LinearLayout, to typed fields,
 * including the VerificationCodeView and VerificationPinKeyboard widgets. inflate creates the tree
 * and passes its root to bind. bind checks eight required children in a fixed order and throws a
 * NullPointerException naming the first missing one. Otherwise it returns an object holding all
 * eight.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.VerificationCodeView;
import com.renlenix.ui.views.VerificationPinKeyboard;

public final class VerificationSmsCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  /**
   * Bound from R.id.code2; the assignment in bind casts the found view, so a view of another class
   * under that ID makes bind throw ClassCastException.
   */
  @NonNull
  public final VerificationCodeView codeView;

  @NonNull
  public final TextView instructionsText;

  /**
   * Bound from R.id.keyboard.
   */
  @NonNull
  public final VerificationPinKeyboard pinKeyboard;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button verifyBtn;

  /**
   * Bound from R.id.view and kept as a plain View, so any view class under that ID satisfies bind.
   */
  @NonNull
  public final View contentView;

  private VerificationSmsCodeBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull VerificationCodeView codeView, @NonNull TextView instructionsText,
      @NonNull VerificationPinKeyboard pinKeyboard, @NonNull Button nextBtn,
      @NonNull TextView titleText, @NonNull Button verifyBtn, @NonNull View contentView) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.codeView = codeView;
    this.instructionsText = instructionsText;
    this.pinKeyboard = pinKeyboard;
    this.nextBtn = nextBtn;
    this.titleText = titleText;
    this.verifyBtn = verifyBtn;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationSmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationSmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is fragment_verification_sms_code, not one named after this class;
    // renaming that layout resource requires updating this reference.
    View root = inflater.inflate(R.layout.fragment_verification_sms_code, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationSmsCodeBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Checks run in this order: cancelBtn, code2, instructions, keyboard, nextBtn, title,
      // verifyBtn, view. With both keyboard and title missing, only keyboard is reported.
      id = R.id.cancelBtn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.code2;
      VerificationCodeView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructionsText = ViewBindings.findChildViewById(rootView, id);
      if (instructionsText == null) {
        break missingId;
      }

      id = R.id.keyboard;
      VerificationPinKeyboard pinKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (pinKeyboard == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.verifyBtn;
      Button verifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyBtn == null) {
        break missingId;
      }

      id = R.id.view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast to LinearLayout happens last,
      // so a wrong root type shows up only when no child is missing.
      return new VerificationSmsCodeBinding((LinearLayout) rootView, cancelBtn, codeView,
          instructionsText, pinKeyboard, nextBtn, titleText, verifyBtn, contentView);
    }
    // id still holds the failed lookup, which getResourceName expands to package:id/entry form,
    // giving for example a message ending in ":id/code2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
