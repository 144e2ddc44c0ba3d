/*
 * Binds the actionbar_record_camera layout, a LinearLayout root, to typed references for its two
 * TextViews. Either inflate overload builds the view tree and passes it to bind. bind finds both
 * children and only then calls the private constructor. Code that already holds an inflated view
 * can call bind directly.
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

public final class ActionbarRecordCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSizeRecorded;

  @NonNull
  public final TextView tvTimeRecorded;

  /**
   * Private, so instances come only from bind, which has already checked that both TextViews
   * exist.
   */
  private ActionbarRecordCameraBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSizeRecorded, @NonNull TextView tvTimeRecorded) {
    this.rootView = rootView;
    this.tvSizeRecorded = tvSizeRecorded;
    this.tvTimeRecorded = tvTimeRecorded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarRecordCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarRecordCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params from it, and attachment
    // always waits for the addView below. Passing attachToParent true with a null parent therefore
    // throws a NullPointerException there.
    View root = inflater.inflate(com.renlenix.spotbroslib.R.layout.actionbar_record_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarRecordCameraBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one is reported by its resource name.
    int id;
    // id is set before every lookup, so after a break it names the first missing view in this
    // order. If tvSizeRecorded is found but tvTimeRecorded is not, the message ends with
    // com.renlenix.spotbroslib:id/tvTimeRecorded.
    missingId: {
      id = com.renlenix.spotbroslib.R.id.tvSizeRecorded;
      TextView tvSizeRecorded = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSizeRecorded == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.tvTimeRecorded;
      TextView tvTimeRecorded = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRecorded == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActionbarRecordCameraBinding((LinearLayout) rootView, tvSizeRecorded,
          tvTimeRecorded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
