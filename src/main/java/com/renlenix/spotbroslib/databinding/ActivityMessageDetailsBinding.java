/*
 * Binds the activity_message_details layout to typed fields for its list and its progress bar.
 * Both inflate overloads end in bind, which looks up each required child under the given root. If
 * any child is missing, bind throws instead of returning. As a result, every instance holds
 * non-null views, and callers can use the fields without checks.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renlenix.spotbroslib.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMessageDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView detailsList;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityMessageDetailsBinding(@NonNull FrameLayout rootView, @NonNull ListView detailsList,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.detailsList = detailsList;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means parent only supplies layout parameters; the view is added
    // afterwards only when attachToParent is true, which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_message_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // absent view, which then goes into the exception message.
    missingId: {
      id = R.id.detailsList;
      ListView detailsList = ViewBindings.findChildViewById(rootView, id);
      if (detailsList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type would throw
      // ClassCastException here.
      return new ActivityMessageDetailsBinding((FrameLayout) rootView, detailsList, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
