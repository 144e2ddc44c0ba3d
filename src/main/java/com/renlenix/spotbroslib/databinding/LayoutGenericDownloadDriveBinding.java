/*
 * Binds the views of R.layout.layout_generic_download_drive. inflate builds the layout and hands
 * its root to bind, which looks up an ImageView and a TextView by id and returns a binding only if
 * both exist. The root is a LinearLayout that is exposed twice, through getRoot and through
 * rootAlias.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class LayoutGenericDownloadDriveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, offered as a public field so callers can reach the root without
   * calling getRoot.
   */
  @NonNull
  public final LinearLayout rootAlias;

  @NonNull
  public final ImageView imageDownload;

  @NonNull
  public final TextView nameDownload;

  private LayoutGenericDownloadDriveBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootAlias, @NonNull ImageView imageDownload,
      @NonNull TextView nameDownload) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.imageDownload = imageDownload;
    this.nameDownload = nameDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGenericDownloadDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGenericDownloadDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_generic_download_drive, parent, false);
    // A true attachToParent needs a non-null parent. The root is added after inflating with attach
    // false so that bind gets the root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGenericDownloadDriveBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when both children are present.
      LinearLayout rootAlias = (LinearLayout) rootView;
      id = R.id.image_download;
      ImageView imageDownload = ViewBindings.findChildViewById(rootView, id);
      if (imageDownload == null) {
        break missingId;
      }

      id = R.id.name_download;
      TextView nameDownload = ViewBindings.findChildViewById(rootView, id);
      if (nameDownload == null) {
        break missingId;
      }

      return new LayoutGenericDownloadDriveBinding((LinearLayout) rootView, rootAlias,
          imageDownload, nameDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
