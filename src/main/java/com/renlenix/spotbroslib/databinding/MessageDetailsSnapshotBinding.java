/*
 * Inflates message_details_snapshot and binds its one ImageView, snapshot, under a RelativeLayout
 * root. inflate builds the tree and passes it to bind, which returns the binding or throws naming
 * the snapshot id when that child is missing.
 */
package com.renlenix.spotbroslib.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class MessageDetailsSnapshotBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  /**
   * The only required child; bind fails unless a view with this id exists and is an ImageView or a
   * subclass of it.
   */
  @androidx.annotation.NonNull
  public final ImageView snapshot;

  private MessageDetailsSnapshotBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull ImageView snapshot) {
    this.rootView = rootView;
    this.snapshot = snapshot;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MessageDetailsSnapshotBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static MessageDetailsSnapshotBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false takes layout params from parent without attaching the view; attaching
    // happens only in the branch below, which requires a non-null parent.
    View root = inflater.inflate(com.renlenix.spotbroslib.R.layout.message_details_snapshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static MessageDetailsSnapshotBinding bind(@androidx.annotation.NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = com.renlenix.spotbroslib.R.id.snapshot;
      ImageView snapshot = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (snapshot == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException after a
      // successful lookup.
      return new MessageDetailsSnapshotBinding((RelativeLayout) rootView, snapshot);
    }
    // Reached only through the break, so id is R.id.snapshot here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
