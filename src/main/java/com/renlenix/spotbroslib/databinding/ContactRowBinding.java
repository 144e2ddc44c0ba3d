/*
 * Binds the contact row layout's two child views, an image view and a text view, to final fields
 * so callers can use them without repeated lookups. Either inflate overload creates the layout and
 * passes its root to bind. bind finds both children by id and then builds the binding, or throws
 * an error that names the first child it could not find. getRoot then returns that same root view.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ContactRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconPhone;

  @NonNull
  public final AppCompatTextView numberPhone;

  private ContactRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconPhone,
      @NonNull AppCompatTextView numberPhone) {
    this.rootView = rootView;
    this.iconPhone = iconPhone;
    this.numberPhone = numberPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root rather than the parent, and the
    // parent still supplies the root's layout params. Attaching happens on the next line, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_contact_attachment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactRowBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iconPhone;
      AppCompatImageView iconPhone = ViewBindings.findChildViewById(rootView, id);
      if (iconPhone == null) {
        break missingId;
      }

      id = R.id.numberPhone;
      AppCompatTextView numberPhone = ViewBindings.findChildViewById(rootView, id);
      if (numberPhone == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root handed to bind is a LinearLayout.
      return new ContactRowBinding((LinearLayout) rootView, iconPhone, numberPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
