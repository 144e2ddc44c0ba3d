/*
 * Gives typed access to the sbmail_editor_cell_wrapper layout. Its RelativeLayout root, published
 * again as container, holds a content frame, two image views and a remove button. inflate builds
 * the tree and passes it to bind, which casts the root, finds the four children by ID and throws
 * for the first one missing.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SbmailEditorCellWrapperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView dragHandler;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final ImageButton removeButton;

  /**
   * Private; bind supplies the root twice, as rootView and as container.
   */
  private SbmailEditorCellWrapperBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull FrameLayout content,
      @NonNull ImageView dragHandler, @NonNull ImageView imgEdit,
      @NonNull ImageButton removeButton) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.dragHandler = dragHandler;
    this.imgEdit = imgEdit;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailEditorCellWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the tree detached and without a parent, so no parent LayoutParams are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailEditorCellWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view; addView below attaches it only on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.sbmail_editor_cell_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailEditorCellWrapperBinding bind(@NonNull View rootView) {
    // Every required child must exist; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even if every child is present.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dragHandler;
      ImageView dragHandler = ViewBindings.findChildViewById(rootView, id);
      if (dragHandler == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.removeButton;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      return new SbmailEditorCellWrapperBinding((RelativeLayout) rootView, container, content,
          dragHandler, imgEdit, removeButton);
    }
    // If content, dragHandler and imgEdit exist but removeButton does not, id is R.id.removeButton
    // here, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
