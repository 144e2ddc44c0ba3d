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

/**
 * Holds the views of item_contact_attachment_message: one phone number or e-mail line of a shared
 * contact, with its icon.
 */
public final class ItemContactAttachmentMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconPhone;

  @NonNull
  public final AppCompatTextView numberPhone;

  private ItemContactAttachmentMessageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView iconPhone, @NonNull AppCompatTextView numberPhone) {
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
  public static ItemContactAttachmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactAttachmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact_attachment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactAttachmentMessageBinding bind(@NonNull View rootView) {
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

      return new ItemContactAttachmentMessageBinding((LinearLayout) rootView, iconPhone,
          numberPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
