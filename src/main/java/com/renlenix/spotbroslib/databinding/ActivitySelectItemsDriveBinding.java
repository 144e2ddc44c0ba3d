/*
 * Binds the activity_select_items_drive layout, whose root is a ConstraintLayout, and exposes its
 * one required child, the RecyclerView with id rvCollections. The inflate overloads inflate the
 * layout and pass it to bind, which looks the list up and fails at once if it is absent, so a
 * built binding always holds both views.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySelectItemsDriveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCollections;

  private ActivitySelectItemsDriveBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCollections) {
    this.rootView = rootView;
    this.rvCollections = rvCollections;
  }

  @NonNull
  public static ActivitySelectItemsDriveBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is needed: the failure is thrown directly,
    // naming the resource id that could not be found below the root.
    int id = R.id.rvCollections;
    RecyclerView rvCollections = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (rvCollections == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivitySelectItemsDriveBinding((ConstraintLayout) rootView, rvCollections);
  }

  @NonNull
  public static ActivitySelectItemsDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectItemsDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_items_drive, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
