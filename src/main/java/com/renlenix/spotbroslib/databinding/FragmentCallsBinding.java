/*
 * Binds the calls screen layout, whose root is a ConstraintLayout, to five children: two linear
 * layouts, a floating action button, an image view and a recycler view. inflate builds the layout
 * and hands its root to bind. bind resolves each child by id in a fixed order, then either returns
 * the binding or throws for the first child that is absent. Callers then reach the views through
 * the public fields and the root through getRoot.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlenix.spotbroslib.R;

public final class FragmentCallsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutCalls;

  @NonNull
  public final FloatingActionButton fabCallsFragment;

  @NonNull
  public final ImageView iconNoCalls;

  @NonNull
  public final LinearLayout llNoCalls;

  @NonNull
  public final RecyclerView rvIncomingCalls;

  private FragmentCallsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LinearLayoutCalls, @NonNull FloatingActionButton fabCallsFragment,
      @NonNull ImageView iconNoCalls, @NonNull LinearLayout llNoCalls,
      @NonNull RecyclerView rvIncomingCalls) {
    this.rootView = rootView;
    this.LinearLayoutCalls = LinearLayoutCalls;
    this.fabCallsFragment = fabCallsFragment;
    this.iconNoCalls = iconNoCalls;
    this.llNoCalls = llNoCalls;
    this.rvIncomingCalls = rvIncomingCalls;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's root rather than the parent, which
    // is what bind needs. The parent is still used for layout params, and attaching with a null
    // parent would throw at addView.
    View root = inflater.inflate(R.layout.fragment_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // findChildViewById returns null rather than throwing, so each null test breaks out with id
    // set to the view that failed. For example, a layout missing only rvIncomingCalls passes four
    // checks and exits with id equal to R.id.rvIncomingCalls.
    missingId: {
      id = R.id.LinearLayoutCalls;
      LinearLayout LinearLayoutCalls = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutCalls == null) {
        break missingId;
      }

      id = R.id.fabCallsFragment;
      FloatingActionButton fabCallsFragment = ViewBindings.findChildViewById(rootView, id);
      if (fabCallsFragment == null) {
        break missingId;
      }

      id = R.id.iconNoCalls;
      ImageView iconNoCalls = ViewBindings.findChildViewById(rootView, id);
      if (iconNoCalls == null) {
        break missingId;
      }

      id = R.id.llNoCalls;
      LinearLayout llNoCalls = ViewBindings.findChildViewById(rootView, id);
      if (llNoCalls == null) {
        break missingId;
      }

      id = R.id.rvIncomingCalls;
      RecyclerView rvIncomingCalls = ViewBindings.findChildViewById(rootView, id);
      if (rvIncomingCalls == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws ClassCastException
      // here even when all five children exist.
      return new FragmentCallsBinding((ConstraintLayout) rootView, LinearLayoutCalls,
          fabCallsFragment, iconNoCalls, llNoCalls, rvIncomingCalls);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
