/*
 * Binds the scanner_preview_activity layout to nine typed fields. The root is a LinearLayout with
 * add, edit and delete controls, an empty-state panel with its own add button, two position
 * labels, an items container and a ViewPager for images. inflate never lets the inflater attach,
 * attaches by hand when asked, and passes the root to bind. bind resolves every child by id in
 * field order. A single missing child aborts binding with a NullPointerException naming that id,
 * so fields are never partly set.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.renlenix.spotbroslib.R;

public final class ScannerPreviewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnEditar;

  /**
   * Typed as ImageButton, while btnAdd and btnEditar are plain ImageView.
   */
  @NonNull
  public final ImageButton btnEliminar;

  @NonNull
  public final Button emptyBtnAdd;

  @NonNull
  public final LinearLayout emptyScanner;

  @NonNull
  public final LinearLayout idItems;

  @NonNull
  public final TextView idPosition;

  @NonNull
  public final TextView idPosition2;

  /**
   * An androidx ViewPager shows no pages until an adapter is set on it.
   */
  @NonNull
  public final ViewPager imageViewerPager;

  /**
   * Private; bind calls it only after every lookup has returned a non-null view.
   */
  private ScannerPreviewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnAdd, @NonNull ImageView btnEditar, @NonNull ImageButton btnEliminar,
      @NonNull Button emptyBtnAdd, @NonNull LinearLayout emptyScanner,
      @NonNull LinearLayout idItems, @NonNull TextView idPosition, @NonNull TextView idPosition2,
      @NonNull ViewPager imageViewerPager) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnEditar = btnEditar;
    this.btnEliminar = btnEliminar;
    this.emptyBtnAdd = emptyBtnAdd;
    this.emptyScanner = emptyScanner;
    this.idItems = idItems;
    this.idPosition = idPosition;
    this.idPosition2 = idPosition2;
    this.imageViewerPager = imageViewerPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannerPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the return value is this layout's root; a non-null parent only shapes
    // its LayoutParams here.
    View root = inflater.inflate(R.layout.scanner_preview_activity, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers attaching must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannerPreviewActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btnAdd;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnEditar;
      ImageView btnEditar = ViewBindings.findChildViewById(rootView, id);
      if (btnEditar == null) {
        break missingId;
      }

      id = R.id.btnEliminar;
      ImageButton btnEliminar = ViewBindings.findChildViewById(rootView, id);
      if (btnEliminar == null) {
        break missingId;
      }

      // The ids mix styles, such as empty_btn_add and id_items beside camelCase ones. Each lookup
      // uses the id as it stands and stores the view in a camelCase field.
      id = R.id.empty_btn_add;
      Button emptyBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (emptyBtnAdd == null) {
        break missingId;
      }

      id = R.id.emptyScanner;
      LinearLayout emptyScanner = ViewBindings.findChildViewById(rootView, id);
      if (emptyScanner == null) {
        break missingId;
      }

      id = R.id.id_items;
      LinearLayout idItems = ViewBindings.findChildViewById(rootView, id);
      if (idItems == null) {
        break missingId;
      }

      id = R.id.id_position;
      TextView idPosition = ViewBindings.findChildViewById(rootView, id);
      if (idPosition == null) {
        break missingId;
      }

      // A separate view with its own id, checked after id_position. If both are missing, only
      // id_position is reported.
      id = R.id.id_position2;
      TextView idPosition2 = ViewBindings.findChildViewById(rootView, id);
      if (idPosition2 == null) {
        break missingId;
      }

      id = R.id.imageViewerPager;
      ViewPager imageViewerPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewerPager == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the cast still requires the root to be
      // a LinearLayout.
      return new ScannerPreviewActivityBinding((LinearLayout) rootView, btnAdd, btnEditar,
          btnEliminar, emptyBtnAdd, emptyScanner, idItems, idPosition, idPosition2,
          imageViewerPager);
    }
    // The name comes from the resources of rootView, so it reads as package:id/entry for whichever
    // lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
