/*
 * Inflates or wraps the action-bar search layout and exposes its single search view as a typed
 * field. Both inflate overloads end in bind, which looks the search view up by id below the root
 * and throws if it is absent, so a built binding never holds a null view.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.SimpleSearchView;

public final class ActionbarMainActivitySearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final SimpleSearchView searchView;

  private ActionbarMainActivitySearchBinding(@NonNull RelativeLayout root,
      @NonNull SimpleSearchView searchView) {
    this.root = root;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActionbarMainActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarMainActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets the inflater give the root layout parameters
    // from parent; attaching is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.actionbar_main_activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarMainActivitySearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.searchView;
      SimpleSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root is cast, so a layout whose top element is not a RelativeLayout fails here with a
      // ClassCastException.
      return new ActionbarMainActivitySearchBinding((RelativeLayout) rootView, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
