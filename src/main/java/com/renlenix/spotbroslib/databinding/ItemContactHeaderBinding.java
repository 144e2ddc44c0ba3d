/*
 * Binds the child views of the item_contact_header layout to typed fields: a LinearLayout and two
 * text views under a ConstraintLayout root. inflate creates the tree and passes its root to bind.
 * bind finds each child by id and passes them, with the root, to the private constructor. A
 * binding exists only after every lookup succeeded; otherwise bind throws a NullPointerException
 * naming the missing id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemContactHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llContactHeaderDescription;

  @NonNull
  public final TextView tvContactHeader;

  @NonNull
  public final TextView tvContactHeaderDescription;

  private ItemContactHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llContactHeaderDescription, @NonNull TextView tvContactHeader,
      @NonNull TextView tvContactHeaderDescription) {
    this.rootView = rootView;
    this.llContactHeaderDescription = llContactHeaderDescription;
    this.tvContactHeader = tvContactHeader;
    this.tvContactHeaderDescription = tvContactHeaderDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never attaches during inflation, so bind always receives the item's own root. Passing a parent
   * with attachToParent false gives the root layout params from that parent while leaving it
   * detached. If attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ItemContactHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id wins. If llContactHeaderDescription is absent, neither text view is
   * searched and the message names llContactHeaderDescription.
   */
  @NonNull
  public static ItemContactHeaderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.llContactHeaderDescription;
      LinearLayout llContactHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (llContactHeaderDescription == null) {
        break missingId;
      }

      id = R.id.tvContactHeader;
      TextView tvContactHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvContactHeader == null) {
        break missingId;
      }

      id = R.id.tvContactHeaderDescription;
      TextView tvContactHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvContactHeaderDescription == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout assumes bind was given this layout's root view; any
      // other root type fails here with ClassCastException.
      return new ItemContactHeaderBinding((ConstraintLayout) rootView, llContactHeaderDescription,
          tvContactHeader, tvContactHeaderDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
