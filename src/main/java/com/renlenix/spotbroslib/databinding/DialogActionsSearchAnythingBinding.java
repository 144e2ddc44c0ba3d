/*
 * Holds typed references to the LinearLayout root of the dialog_actions_search_anything layout and
 * its three LinearLayout children. Both inflate methods run through bind, which checks
 * boxDownload, boxOpen and boxShare in that order. It throws on the first child that is absent
 * instead of returning a binding.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class DialogActionsSearchAnythingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout boxDownload;

  @NonNull
  public final LinearLayout boxOpen;

  @NonNull
  public final LinearLayout boxShare;

  private DialogActionsSearchAnythingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boxDownload, @NonNull LinearLayout boxOpen,
      @NonNull LinearLayout boxShare) {
    this.rootView = rootView;
    this.boxDownload = boxDownload;
    this.boxOpen = boxOpen;
    this.boxShare = boxShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionsSearchAnythingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionsSearchAnythingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only when requested; passing true
    // for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_actions_search_anything, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionsSearchAnythingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // After a break, id still holds the id that was being sought; for example, it is
      // R.id.boxOpen if only that child is absent.
      id = R.id.boxDownload;
      LinearLayout boxDownload = ViewBindings.findChildViewById(rootView, id);
      if (boxDownload == null) {
        break missingId;
      }

      id = R.id.boxOpen;
      LinearLayout boxOpen = ViewBindings.findChildViewById(rootView, id);
      if (boxOpen == null) {
        break missingId;
      }

      id = R.id.boxShare;
      LinearLayout boxShare = ViewBindings.findChildViewById(rootView, id);
      if (boxShare == null) {
        break missingId;
      }

      // This cast requires the given root view to be a LinearLayout.
      return new DialogActionsSearchAnythingBinding((LinearLayout) rootView, boxDownload, boxOpen,
          boxShare);
    }
    // Converts the leftover id to its resource name so the exception message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
