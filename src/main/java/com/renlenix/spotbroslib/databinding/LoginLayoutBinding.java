/*
 * Gives typed references to the views of the login screen layout. `inflate` builds the tree from
 * `login_layout` and hands its root to `bind`, which finds each child by ID in a fixed order.
 * `bind` throws naming the first ID it cannot find; otherwise it passes all views to the private
 * constructor, whose final fields never change afterwards.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class LoginLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final TextView contactUsText;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final AutoCompleteTextView emailEditText;

  @NonNull
  public final View fieldSeparator;

  @NonNull
  public final LinearLayout fieldsLayout;

  @NonNull
  public final TextView forgotPasswordTextView;

  /**
   * Refers to the same object as `rootLayout` and `getRoot()`. It is taken from `rootView` itself,
   * not found by a child lookup.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ImageView mzBackground;

  @NonNull
  public final TextView newUserText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final Button startSessionButton;

  /**
   * Several parameters share a type, such as `contactUsText`, `forgotPasswordTextView` and
   * `newUserText`, or the two `Button` parameters. The argument order in `bind` must match this
   * list, because a swap would still compile.
   */
  private LoginLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView contactUsText,
      @NonNull Button createAccountButton, @NonNull AutoCompleteTextView emailEditText,
      @NonNull View fieldSeparator, @NonNull LinearLayout fieldsLayout,
      @NonNull TextView forgotPasswordTextView, @NonNull FrameLayout rootFrame,
      @NonNull ImageView mzBackground, @NonNull TextView newUserText,
      @NonNull EditText passwordEditText, @NonNull Button startSessionButton) {
    this.rootLayout = rootView;
    this.contactUsText = contactUsText;
    this.createAccountButton = createAccountButton;
    this.emailEditText = emailEditText;
    this.fieldSeparator = fieldSeparator;
    this.fieldsLayout = fieldsLayout;
    this.forgotPasswordTextView = forgotPasswordTextView;
    this.rootFrame = rootFrame;
    this.mzBackground = mzBackground;
    this.newUserText = newUserText;
    this.passwordEditText = passwordEditText;
    this.startSessionButton = startSessionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent, because attaching is handled separately
    // below.
    View root = inflater.inflate(R.layout.login_layout, parent, false);
    // `parent` must be non-null when `attachToParent` is `true`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the exception below can name the missing view.
    int id;
    // Each failed check breaks here with `id` set to the missing ID, skipping the return and
    // reaching the throw.
    missingId: {
      id = R.id.contactUsText;
      TextView contactUsText = ViewBindings.findChildViewById(rootView, id);
      if (contactUsText == null) {
        break missingId;
      }

      id = R.id.createAccountButton;
      Button createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      AutoCompleteTextView emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.field_separator;
      View fieldSeparator = ViewBindings.findChildViewById(rootView, id);
      if (fieldSeparator == null) {
        break missingId;
      }

      id = R.id.fields_layout;
      LinearLayout fieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fieldsLayout == null) {
        break missingId;
      }

      id = R.id.forgotPasswordTextView;
      TextView forgotPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordTextView == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups. A root that is not a `FrameLayout` throws a
      // `ClassCastException` here, even if `mzBackground` or a later view is also missing.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.mzBackground;
      ImageView mzBackground = ViewBindings.findChildViewById(rootView, id);
      if (mzBackground == null) {
        break missingId;
      }

      // newUserText is bound to newToRenlenixText, and fieldSeparator and fieldsLayout are bound
      // to IDs written with underscores. Field names here do not follow the IDs, so renaming an ID
      // means changing the lookup, not the field.
      id = R.id.newToRenlenixText;
      TextView newUserText = ViewBindings.findChildViewById(rootView, id);
      if (newUserText == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.startSessionButton;
      Button startSessionButton = ViewBindings.findChildViewById(rootView, id);
      if (startSessionButton == null) {
        break missingId;
      }

      // `rootView` is cast again here, so the constructor receives the same object twice, once as
      // the root and once as `rootFrame`.
      return new LoginLayoutBinding((FrameLayout) rootView, contactUsText, createAccountButton,
          emailEditText, fieldSeparator, fieldsLayout, forgotPasswordTextView, rootFrame,
          mzBackground, newUserText, passwordEditText, startSessionButton);
    }
    // For example, if the view with ID `passwordEditText` is absent, the message ends with
    // `id/passwordEditText`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
