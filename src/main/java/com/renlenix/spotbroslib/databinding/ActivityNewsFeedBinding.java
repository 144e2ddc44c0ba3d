/*
 * Holds typed references to the views of the news feed layout. inflate builds the view tree and
 * passes it to bind, which finds the single RecyclerView child and wraps it with the root, or
 * fails at once if that child is absent.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ActivityNewsFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvNewsFeed;

  private ActivityNewsFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvNewsFeed) {
    this.rootView = rootView;
    this.rvNewsFeed = rvNewsFeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // adding the view. The view is added below only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_news_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsFeedBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.rvNewsFeed;
      RecyclerView rvNewsFeed = ViewBindings.findChildViewById(rootView, id);
      if (rvNewsFeed == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of another type throws
      // ClassCastException.
      return new ActivityNewsFeedBinding((ConstraintLayout) rootView, rvNewsFeed);
    }
    // Reached only after a break, when id still holds the view id that was not found.
    // getResourceName turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
