/*
 * Binds the popup_uploads layout, a title plus four option rows, to typed fields. Either inflate
 * overload creates the views and hands the root to bind. Bind finds each child under that root in
 * declaration order and fails on the first one absent. The public final fields are therefore
 * filled once and never null. A caller can attach click handlers to each option row directly after
 * inflating or binding.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupUploadsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout documentScannerLayout;

  @NonNull
  public final LinearLayout fileExplorerLayout;

  @NonNull
  public final LinearLayout photoGalleryLayout;

  @NonNull
  public final LinearLayout videoGalleryLayout;

  @NonNull
  public final TextView titleView;

  private PopupUploadsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout documentScannerLayout, @NonNull LinearLayout fileExplorerLayout,
      @NonNull LinearLayout photoGalleryLayout, @NonNull LinearLayout videoGalleryLayout,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.documentScannerLayout = documentScannerLayout;
    this.fileExplorerLayout = fileExplorerLayout;
    this.photoGalleryLayout = photoGalleryLayout;
    this.videoGalleryLayout = videoGalleryLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUploadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUploadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent shape the layout parameters; the
    // separate addView runs only on request, so attachToParent true with a null parent fails.
    View root = inflater.inflate(R.layout.popup_uploads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUploadsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order inside the labelled block; a break skips the constructor and
    // leaves id set to the first missing view.
    missingId: {
      // The field names differ from the layout IDs, for example documentScannerLayout is read from
      // llDocumentScanner and titleView from titlePopUP, so renaming a layout ID needs a change
      // here only.
      id = R.id.llDocumentScanner;
      LinearLayout documentScannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentScannerLayout == null) {
        break missingId;
      }

      id = R.id.llFileExplorer;
      LinearLayout fileExplorerLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileExplorerLayout == null) {
        break missingId;
      }

      id = R.id.llPhotoGallery;
      LinearLayout photoGalleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoGalleryLayout == null) {
        break missingId;
      }

      id = R.id.llVideoGallery;
      LinearLayout videoGalleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoGalleryLayout == null) {
        break missingId;
      }

      id = R.id.titlePopUP;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the popup layout's root is a LinearLayout; a different root type would
      // throw ClassCastException.
      return new PopupUploadsBinding((LinearLayout) rootView, documentScannerLayout,
          fileExplorerLayout, photoGalleryLayout, videoGalleryLayout, titleView);
    }
    // getResourceName turns the int ID into its full package:id/name form, so a missing
    // llFileExplorer is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
