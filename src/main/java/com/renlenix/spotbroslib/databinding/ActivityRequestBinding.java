/*
 * Holds typed references to the views of the activity_request layout: an ImageView, a LinearLayout
 * and a RecyclerView under a ConstraintLayout root. Callers either inflate through one of the two
 * inflate overloads or wrap an already inflated view with bind, and both paths end in bind. bind
 * looks up each child by id and returns a binding only when all three are present.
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

import com.renlenix.spotbroslib.R;

public final class ActivityRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconExplainText;

  @NonNull
  public final LinearLayout explainLayout;

  @NonNull
  public final RecyclerView requestList;

  private ActivityRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconExplainText, @NonNull LinearLayout explainLayout,
      @NonNull RecyclerView requestList) {
    this.rootView = rootView;
    this.iconExplainText = iconExplainText;
    this.explainLayout = explainLayout;
    this.requestList = requestList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // attaching. Attachment happens below only when asked, so the returned root is always the
    // layout's own root view.
    View root = inflater.inflate(R.layout.activity_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.iconExplainText;
      ImageView iconExplainText = ViewBindings.findChildViewById(rootView, id);
      if (iconExplainText == null) {
        break missingId;
      }

      id = R.id.llExplainText;
      LinearLayout explainLayout = ViewBindings.findChildViewById(rootView, id);
      if (explainLayout == null) {
        break missingId;
      }

      id = R.id.rvRequest;
      RecyclerView requestList = ViewBindings.findChildViewById(rootView, id);
      if (requestList == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a root of another type makes bind throw
      // ClassCastException after all three children have been found.
      return new ActivityRequestBinding((ConstraintLayout) rootView, iconExplainText,
          explainLayout, requestList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
