/*
 * Binds the fragment_audit layout to its ProgressBar and RecyclerView under a FrameLayout root.
 * The inflate overloads create the layout and delegate to bind. bind requires both children,
 * checks the progress bar first, and throws with the resource name of the first child it cannot
 * find.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class FragmentAuditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the view whose id is pb, not from an id named after this field.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvUserDetails;

  private FragmentAuditBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvUserDetails) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvUserDetails = rvUserDetails;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_audit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Because the lookup uses pb, a missing progress bar is reported under the name pb in the
      // exception message.
      id = R.id.pb;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvUserDetails;
      RecyclerView rvUserDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvUserDetails == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the layout root is any other class.
      return new FragmentAuditBinding((FrameLayout) rootView, progressBar, rvUserDetails);
    }
    // id is pb or rvUserDetails, whichever lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
