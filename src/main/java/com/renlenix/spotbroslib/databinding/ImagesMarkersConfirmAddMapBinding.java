/*
 * Binds the images_markers_confirm_add_map layout: a RelativeLayout root, one EmojiEditText and
 * three AppCompatTextViews, all required. Both inflate overloads end in bind, which looks each
 * child up by ID in declaration order. It throws NullPointerException naming the first child that
 * is absent, and otherwise stores all four in final fields through the private constructor.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImagesMarkersConfirmAddMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmojiEditText editTextNameMarker;

  @NonNull
  public final AppCompatTextView txtCancel;

  @NonNull
  public final AppCompatTextView txtContinueAddMarker;

  @NonNull
  public final AppCompatTextView txtNameMarker;

  private ImagesMarkersConfirmAddMapBinding(@NonNull RelativeLayout rootView,
      @NonNull EmojiEditText editTextNameMarker, @NonNull AppCompatTextView txtCancel,
      @NonNull AppCompatTextView txtContinueAddMarker, @NonNull AppCompatTextView txtNameMarker) {
    this.rootView = rootView;
    this.editTextNameMarker = editTextNameMarker;
    this.txtCancel = txtCancel;
    this.txtContinueAddMarker = txtContinueAddMarker;
    this.txtNameMarker = txtNameMarker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagesMarkersConfirmAddMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagesMarkersConfirmAddMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself for bind. When attachToParent is true,
    // the view is added by hand, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.images_markers_confirm_add_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagesMarkersConfirmAddMapBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so breaking out of this block leaves it on the view that
    // was not found; lookups stop at the first miss.
    missingId: {
      id = R.id.editTextNameMarker;
      // The result is assigned as an EmojiEditText, so a view of another class under this ID
      // throws ClassCastException at this line.
      EmojiEditText editTextNameMarker = ViewBindings.findChildViewById(rootView, id);
      if (editTextNameMarker == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      AppCompatTextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtContinueAddMarker;
      AppCompatTextView txtContinueAddMarker = ViewBindings.findChildViewById(rootView, id);
      if (txtContinueAddMarker == null) {
        break missingId;
      }

      id = R.id.txtNameMarker;
      AppCompatTextView txtNameMarker = ViewBindings.findChildViewById(rootView, id);
      if (txtNameMarker == null) {
        break missingId;
      }

      // All four children were found; the root must be a RelativeLayout for this cast to succeed.
      return new ImagesMarkersConfirmAddMapBinding((RelativeLayout) rootView, editTextNameMarker,
          txtCancel, txtContinueAddMarker, txtNameMarker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
