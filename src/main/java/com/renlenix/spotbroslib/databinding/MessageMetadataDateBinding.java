/*
 * Binds the message date item layout, R.layout.item_message_metadata_date, to one typed field.
 * bind does a single id lookup, so unlike the multi-view bindings it needs no labeled block; a
 * missing view throws straight from the if. inflate creates the layout and then calls bind.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageMetadataDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view whose id is R.id.metadataDateView; the field name and the id differ.
   */
  @NonNull
  public final TextView dateView;

  private MessageMetadataDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateView) {
    this.rootView = rootView;
    this.dateView = dateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageMetadataDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageMetadataDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then calling addView, makes root the item itself and not the
    // parent.
    View root = inflater.inflate(R.layout.item_message_metadata_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageMetadataDateBinding bind(@NonNull View rootView) {
    int id = R.id.metadataDateView;
    TextView dateView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (dateView == null) {
      // Turns the numeric id into its resource name so the error message says which view is
      // absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MessageMetadataDateBinding((ConstraintLayout) rootView, dateView);
  }
}
