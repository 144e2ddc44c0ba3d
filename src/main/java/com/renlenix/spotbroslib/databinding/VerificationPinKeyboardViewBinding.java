/*
 * Binds the single keyboard_view child of the verification_pin_keyboard_view layout, which inflate
 * adds straight into a parent the caller supplies. Because that parent becomes the binding's root,
 * getRoot returns the parent rather than a view created from the layout.
 */
package com.renlenix.spotbroslib.databinding;

import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.renlenix.spotbroslib.R;
import java.util.Objects;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VerificationPinKeyboardViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final KeyboardView keyboardView;

  private VerificationPinKeyboardViewBinding(@NonNull View rootView,
      @NonNull KeyboardView keyboardView) {
    this.rootView = rootView;
    this.keyboardView = keyboardView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent: the parent is required and checked first, and a null
   * parent throws NullPointerException with the message "parent".
   */
  @NonNull
  public static VerificationPinKeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout to parent, so bind receives parent and searches
    // its descendants for keyboard_view.
    inflater.inflate(R.layout.verification_pin_keyboard_view, parent);
    return bind(parent);
  }

  @NonNull
  public static VerificationPinKeyboardViewBinding bind(@NonNull View rootView) {
    // The keyboard child must exist; otherwise its ID is reported.
    int id;
    missingId: {
      id = R.id.keyboard_view;
      KeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      return new VerificationPinKeyboardViewBinding(rootView, keyboardView);
    }
    // Reached only when keyboard_view is absent under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
