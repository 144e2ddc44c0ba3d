/*
 * Wraps the item_message_metadata_date_v2 layout, whose ConstraintLayout root holds one required
 * AppCompatTextView. inflate builds the tree and calls bind, which finds that text view by ID and
 * either returns a binding holding it with the root or throws an exception naming the ID.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlenix.spotbroslib.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageMetadataDateBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView metadataDateView;

  private MessageMetadataDateBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView metadataDateView) {
    this.rootView = rootView;
    this.metadataDateView = metadataDateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageMetadataDateBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageMetadataDateBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching, when requested, happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_metadata_date_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageMetadataDateBinding2 bind(@NonNull View rootView) {
    // Holds the ID being looked up so a missing view can be named in the error.
    int id;
    // With a single lookup, a break from this block can only mean metadataDateView is absent, so
    // the error message always names that ID.
    missingId: {
      id = R.id.metadataDateView;
      AppCompatTextView metadataDateView = ViewBindings.findChildViewById(rootView, id);
      if (metadataDateView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; any other type throws
      // ClassCastException.
      return new MessageMetadataDateBinding2((ConstraintLayout) rootView, metadataDateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
