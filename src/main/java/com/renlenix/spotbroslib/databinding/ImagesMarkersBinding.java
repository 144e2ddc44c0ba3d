/*
 * Binds the images_markers layout: a RelativeLayout root holding a RecyclerView, a title TextView
 * and two text views for cancel and continue. bind looks these up in that order and stops at the
 * first missing one, throwing NullPointerException with its ID. Both inflate overloads end in
 * bind.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ImagesMarkersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Only the view is found here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvMarkers;

  /**
   * Typed as TextView while the other text fields are AppCompatTextView, so the cast in bind
   * accepts any TextView subclass for this field.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView txtCancel;

  @NonNull
  public final AppCompatTextView txtContinue;

  private ImagesMarkersBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvMarkers,
      @NonNull TextView title, @NonNull AppCompatTextView txtCancel,
      @NonNull AppCompatTextView txtContinue) {
    this.rootLayout = rootView;
    this.rvMarkers = rvMarkers;
    this.title = title;
    this.txtCancel = txtCancel;
    this.txtContinue = txtContinue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ImagesMarkersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagesMarkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.images_markers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagesMarkersBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its ID for the error message.
    int id;
    // Breaking out of this block skips the return and falls through to the throw, with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.rvMarkers;
      RecyclerView rvMarkers = ViewBindings.findChildViewById(rootView, id);
      if (rvMarkers == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      AppCompatTextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtContinue;
      AppCompatTextView txtContinue = ViewBindings.findChildViewById(rootView, id);
      if (txtContinue == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ImagesMarkersBinding((RelativeLayout) rootView, rvMarkers, title, txtCancel,
          txtContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
