/*
 * Wraps a view from item_message_metadata_generic, whose ConstraintLayout root holds a
 * LinearLayout box, a date TextView, a message TextView, an info icon and two separator views. The
 * inflate overloads lead to bind, which finds each child by ID and throws when one is missing.
 * metadataContainer is not looked up but taken from the root, so it and getRoot name the same
 * object.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ItemMessageMetadataBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout boxMetadataGeneric;

  @NonNull
  public final ConstraintLayout metadataContainer;

  @NonNull
  public final TextView dateMetadata;

  @NonNull
  public final AppCompatImageView iconInfo;

  @NonNull
  public final View separatorBottom;

  @NonNull
  public final View separatorTop;

  @NonNull
  public final TextView txtMetadata;

  private ItemMessageMetadataBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout boxMetadataGeneric, @NonNull ConstraintLayout metadataContainer,
      @NonNull TextView dateMetadata, @NonNull AppCompatImageView iconInfo,
      @NonNull View separatorBottom, @NonNull View separatorTop, @NonNull TextView txtMetadata) {
    this.rootView = rootView;
    this.boxMetadataGeneric = boxMetadataGeneric;
    this.metadataContainer = metadataContainer;
    this.dateMetadata = dateMetadata;
    this.iconInfo = iconInfo;
    this.separatorBottom = separatorBottom;
    this.separatorTop = separatorTop;
    this.txtMetadata = txtMetadata;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageMetadataBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the parent only supplies layout parameters, and adds the view
   * manually when attachToParent is true. A true flag requires a non-null parent.
   */
  @NonNull
  public static ItemMessageMetadataBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_metadata_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageMetadataBinding2 bind(@NonNull View rootView) {
    int id;
    // Each child's ID goes into id before its lookup, and a null result jumps past the return to
    // the throw, which reports that ID. Lookups run in field order, so the first missing child is
    // the one named.
    missingId: {
      id = R.id.boxMetadataGeneric;
      LinearLayout boxMetadataGeneric = ViewBindings.findChildViewById(rootView, id);
      if (boxMetadataGeneric == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout stands in for a searched child, so changes to
      // metadataContainer change the whole item. A root of another type throws ClassCastException
      // here, after boxMetadataGeneric was found but before the remaining lookups.
      ConstraintLayout metadataContainer = (ConstraintLayout) rootView;

      id = R.id.dateMetadata;
      TextView dateMetadata = ViewBindings.findChildViewById(rootView, id);
      if (dateMetadata == null) {
        break missingId;
      }

      id = R.id.iconInfo;
      AppCompatImageView iconInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconInfo == null) {
        break missingId;
      }

      id = R.id.separatorBottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = R.id.separatorTop;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      id = R.id.txtMetadata;
      TextView txtMetadata = ViewBindings.findChildViewById(rootView, id);
      if (txtMetadata == null) {
        break missingId;
      }

      // Reached only after all six searched children are non-null.
      return new ItemMessageMetadataBinding2((ConstraintLayout) rootView, boxMetadataGeneric,
          metadataContainer, dateMetadata, iconInfo, separatorBottom, separatorTop, txtMetadata);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
