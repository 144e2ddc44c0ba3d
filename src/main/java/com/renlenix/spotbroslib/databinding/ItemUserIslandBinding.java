/*
 * Binds the item_user_island layout, exposing a profile image, a second shaped image named
 * makiIcon and a distance text. Unlike the other fields, container is not searched for: bind casts
 * the root itself to ConstraintLayout and stores it as both rootView and container, so getRoot and
 * container return the same object. The three remaining children are checked in order and the
 * first absent one raises a NullPointerException naming its id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renlenix.spotbroslib.R;

public final class ItemUserIslandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView; changes made through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final ShapeableImageView makiIcon;

  @NonNull
  public final AppCompatTextView distance;

  private ItemUserIslandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ShapeableImageView profileImage,
      @NonNull ShapeableImageView makiIcon, @NonNull AppCompatTextView distance) {
    this.rootView = rootView;
    this.container = container;
    this.profileImage = profileImage;
    this.makiIcon = makiIcon;
    this.distance = distance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserIslandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserIslandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_island, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserIslandBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The root is taken directly because ViewBindings.findChildViewById searches only below the
      // root; the cast runs first, so a non-ConstraintLayout root throws ClassCastException before
      // any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;
      id = R.id.profileImage;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileMakiIcon;
      ShapeableImageView makiIcon = ViewBindings.findChildViewById(rootView, id);
      if (makiIcon == null) {
        break missingId;
      }

      // Checked last, so a layout missing both profileMakiIcon and txtDistance reports only
      // R.id.profileMakiIcon.
      id = R.id.txtDistance;
      AppCompatTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      // container is passed twice, filling both the private root and the public container field.
      return new ItemUserIslandBinding(container, container, profileImage, makiIcon, distance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
