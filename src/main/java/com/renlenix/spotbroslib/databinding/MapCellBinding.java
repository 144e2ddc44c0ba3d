/*
 * Holds typed references to the FrameLayout root of the sbmail_editor_cell_map layout, its two
 * TextView children and a ProgressBar. inflate builds the view tree and delegates to bind, which
 * looks up each child by id before the private constructor stores them in final fields. A returned
 * instance therefore never carries a null view. The three lookups run in the order
 * addressTextView, coordinatesTextView, progressBar, which fixes which id is named when several
 * are absent.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView coordinatesTextView;

  @NonNull
  public final ProgressBar progressBar;

  private MapCellBinding(@NonNull FrameLayout rootView, @NonNull TextView addressTextView,
      @NonNull TextView coordinatesTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.coordinatesTextView = coordinatesTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets parent shape the root's layout
    // params. The actual addView happens below, only when attachToParent is true, and then needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.sbmail_editor_cell_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.coordinatesTextView;
      TextView coordinatesTextView = ViewBindings.findChildViewById(rootView, id);
      if (coordinatesTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a FrameLayout. Any other root type fails
      // here with a ClassCastException rather than the missing-view error.
      return new MapCellBinding((FrameLayout) rootView, addressTextView, coordinatesTextView,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
