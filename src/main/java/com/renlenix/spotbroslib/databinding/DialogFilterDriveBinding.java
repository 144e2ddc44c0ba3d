/*
 * Binds the dialog_filter_drive layout to four LinearLayout references. Either inflate overload
 * inflates the layout and passes its root to bind. bind looks up the four children in order and
 * stops at the first one that is absent, reporting its resource name; otherwise it builds the
 * binding with the LinearLayout root.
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

public final class DialogFilterDriveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout boxAudio;

  @NonNull
  public final LinearLayout boxFiles;

  @NonNull
  public final LinearLayout boxImages;

  @NonNull
  public final LinearLayout boxVideos;

  private DialogFilterDriveBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout boxAudio,
      @NonNull LinearLayout boxFiles, @NonNull LinearLayout boxImages,
      @NonNull LinearLayout boxVideos) {
    this.rootView = rootView;
    this.boxAudio = boxAudio;
    this.boxFiles = boxFiles;
    this.boxImages = boxImages;
    this.boxVideos = boxVideos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterDriveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_filter_drive, parent, false);
    // Attaching by hand needs a non-null parent. Passing attachToParent true with a null parent
    // throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterDriveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Only descendants of rootView are searched, so an id placed on the root itself would not
      // satisfy this lookup.
      id = R.id.boxAudio;
      LinearLayout boxAudio = ViewBindings.findChildViewById(rootView, id);
      if (boxAudio == null) {
        break missingId;
      }

      id = R.id.boxFiles;
      LinearLayout boxFiles = ViewBindings.findChildViewById(rootView, id);
      if (boxFiles == null) {
        break missingId;
      }

      id = R.id.boxImages;
      LinearLayout boxImages = ViewBindings.findChildViewById(rootView, id);
      if (boxImages == null) {
        break missingId;
      }

      id = R.id.boxVideos;
      LinearLayout boxVideos = ViewBindings.findChildViewById(rootView, id);
      if (boxVideos == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise a ClassCastException is
      // thrown instead of returning a binding.
      return new DialogFilterDriveBinding((LinearLayout) rootView, boxAudio, boxFiles, boxImages,
          boxVideos);
    }
    // id holds the lookup that failed. For example, it is boxImages when boxAudio and boxFiles
    // were found but boxImages was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
