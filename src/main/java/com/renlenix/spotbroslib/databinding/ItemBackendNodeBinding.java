/*
 * Binds the item_backend_node layout, holding its LinearLayout root and one text view. inflate
 * creates the layout and passes the root to bind. bind fails with the resource name of idNode if
 * that child is absent, and otherwise wraps both views.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ItemBackendNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView idNode;

  private ItemBackendNodeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView idNode) {
    this.rootView = rootView;
    this.idNode = idNode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackendNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackendNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here. When attachToParent is true the root is added after inflation, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.item_backend_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackendNodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.idNode;
      // The search covers rootView's descendants only. Assigning the result to AppCompatTextView
      // throws ClassCastException if another widget class carries this id.
      AppCompatTextView idNode = ViewBindings.findChildViewById(rootView, id);
      if (idNode == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws ClassCastException
      // here.
      return new ItemBackendNodeBinding((LinearLayout) rootView, idNode);
    }
    // With a single lookup, id can only be idNode when this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
