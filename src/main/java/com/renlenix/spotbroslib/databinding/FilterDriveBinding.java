/*
 * Gives typed, final references to the root LinearLayout and four LinearLayout children of the
 * dialog_item_filter_drive layout. Either inflate overload inflates that layout and hands its root
 * to bind. bind resolves each child by id and only then calls the private constructor, so an
 * instance always holds all five views. A layout lacking any of the four ids makes bind throw
 * instead of returning a partly filled holder.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterDriveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout boxDelete;

  @NonNull
  public final LinearLayout boxDownload;

  @NonNull
  public final LinearLayout boxRename;

  @NonNull
  public final LinearLayout boxShareFile;

  private FilterDriveBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout boxDelete,
      @NonNull LinearLayout boxDownload, @NonNull LinearLayout boxRename,
      @NonNull LinearLayout boxShareFile) {
    this.rootView = rootView;
    this.boxDelete = boxDelete;
    this.boxDownload = boxDownload;
    this.boxRename = boxRename;
    this.boxShareFile = boxShareFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDriveBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach flag, so the root is left detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so bind always receives the layout's own root. A
    // non-null parent still supplies layout params. Attaching is left to the addView below, which
    // needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_item_filter_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDriveBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.boxDelete;
      LinearLayout boxDelete = ViewBindings.findChildViewById(rootView, id);
      if (boxDelete == null) {
        break missingId;
      }

      id = R.id.boxDownload;
      LinearLayout boxDownload = ViewBindings.findChildViewById(rootView, id);
      if (boxDownload == null) {
        break missingId;
      }

      id = R.id.boxRename;
      LinearLayout boxRename = ViewBindings.findChildViewById(rootView, id);
      if (boxRename == null) {
        break missingId;
      }

      id = R.id.boxShareFile;
      LinearLayout boxShareFile = ViewBindings.findChildViewById(rootView, id);
      if (boxShareFile == null) {
        break missingId;
      }

      return new FilterDriveBinding((LinearLayout) rootView, boxDelete, boxDownload, boxRename,
          boxShareFile);
    }
    // Example: if boxDelete and boxDownload are found but boxRename is not, id still holds
    // R.id.boxRename here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
