/*
 * Binds the item_generic_list_attachment_message_v2 layout, whose root must be a ConstraintLayout,
 * to a holder with one field, its iconViewAttachments LinearLayout. inflate inflates without
 * attaching, adds the root to the parent only on request, and then calls bind. bind looks up the
 * single required child and either builds the holder or throws a NullPointerException naming the
 * missing ID.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ItemGenericListAttachmentMessageV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout iconViewAttachments;

  private ItemGenericListAttachmentMessageV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout iconViewAttachments) {
    this.rootView = rootView;
    this.iconViewAttachments = iconViewAttachments;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGenericListAttachmentMessageV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGenericListAttachmentMessageV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so this returns the item's own root;
    // parent.addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_generic_list_attachment_message_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGenericListAttachmentMessageV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.iconViewAttachments;
      LinearLayout iconViewAttachments = ViewBindings.findChildViewById(rootView, id);
      if (iconViewAttachments == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemGenericListAttachmentMessageV2Binding((ConstraintLayout) rootView,
          iconViewAttachments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
