package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.spotbroslib.AppResources;

import m1.b_2;
import m1.c_2;

/**
 * Binds the activity_select_items_drive layout. The root must be a ConstraintLayout, or the cast
 * in bind throws ClassCastException.
 */
public final class ActivitySelectItemsDriveBinding implements b_2 {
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
    // With a single lookup there is no block to leave. A null result throws at once, naming
    // rvCollections by its resource name.
    int id = AppResources.Id.rvCollections;
    RecyclerView rvCollections = (RecyclerView) c_2.a(rootView, id);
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
    View root = inflater.inflate(AppResources.Layout2.activity_select_items_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout b() {
    return rootView;
  }
}
