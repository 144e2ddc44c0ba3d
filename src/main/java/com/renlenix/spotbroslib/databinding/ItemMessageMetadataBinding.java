/*
 * Binds the item_message_metadata layout, exposing an inner LinearLayout and two text views for a
 * date and a text. bind looks the three children up in order and builds the binding only when all
 * exist; the first absent one ends the walk with a NullPointerException naming its id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ItemMessageMetadataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found under id layoutMetadata below the root, so a different view from the one getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout metadataLayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView text;

  private ItemMessageMetadataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout metadataLayout, @NonNull TextView date, @NonNull TextView text) {
    this.rootView = rootView;
    this.metadataLayout = metadataLayout;
    this.date = date;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageMetadataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; attaching, if asked for, is the
    // explicit addView below.
    View root = inflater.inflate(R.layout.item_message_metadata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageMetadataBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // When layoutMetadata exists but metadataDate is missing, id stays R.id.metadataDate, the
    // message names it, and metadataText is never searched.
    missingId: {
      id = R.id.layoutMetadata;
      LinearLayout metadataLayout = ViewBindings.findChildViewById(rootView, id);
      if (metadataLayout == null) {
        break missingId;
      }

      id = R.id.metadataDate;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.metadataText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemMessageMetadataBinding((LinearLayout) rootView, metadataLayout, date, text);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
