/*
 * Binds the custom_tab_items layout, a LinearLayout root holding an AppCompat image view and text
 * view, to typed fields. inflate inflates detached and optionally attaches to the parent, then
 * delegates to bind, which resolves both children by id and throws if either is missing.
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

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewTabIcon;

  @NonNull
  public final AppCompatTextView textViewTabText;

  private CustomTabItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageViewTabIcon, @NonNull AppCompatTextView textViewTabText) {
    this.rootView = rootView;
    this.imageViewTabIcon = imageViewTabIcon;
    this.textViewTabText = textViewTabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params unless attachToParent is true, in which case it must be
   * non-null for addView; attaching separately keeps the layout root as the view passed to bind.
   */
  @NonNull
  public static CustomTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_tab_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // The icon is looked up first, so with both ids absent the error names imageViewTabIcon.
    missingId: {
      id = R.id.imageViewTabIcon;
      AppCompatImageView imageViewTabIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewTabIcon == null) {
        break missingId;
      }

      id = R.id.textViewTabText;
      AppCompatTextView textViewTabText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTabText == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new CustomTabItemBinding((LinearLayout) rootView, imageViewTabIcon, textViewTabText);
    }
    // Reached only by break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
