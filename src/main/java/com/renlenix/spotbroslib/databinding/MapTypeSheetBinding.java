/*
 * Exposes the RelativeLayout root of the bottom_sheet_map_type layout and eighteen child views as
 * typed final fields: layout boxes, image icons, text labels and a plain separator View. inflate
 * inflates the layout and passes its root to bind. bind looks up all eighteen ids in a fixed order
 * and calls the private constructor only when every one resolves, so callers never see a partly
 * filled instance. Any absent id ends bind with a NullPointerException naming that id, and a root
 * that is not a RelativeLayout fails at the cast.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlenix.spotbroslib.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapTypeSheetBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it already typed as RelativeLayout, so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout boxDefault;

  @NonNull
  public final ConstraintLayout boxGeneral;

  @NonNull
  public final ConstraintLayout boxGeneralDetail;

  @NonNull
  public final LinearLayout boxSatellite;

  @NonNull
  public final LinearLayout boxShowTraffic;

  @NonNull
  public final LinearLayout boxTerrain;

  /**
   * Filled from the view with id close, not an id matching the field name. Renaming either side
   * must keep this mapping in bind.
   */
  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView iconDefault;

  @NonNull
  public final AppCompatImageView iconSatellite;

  @NonNull
  public final AppCompatImageView iconTerrain;

  @NonNull
  public final AppCompatImageView iconTraffic;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView txtDefault;

  @NonNull
  public final AppCompatTextView txtDetailMap;

  @NonNull
  public final AppCompatTextView txtMapType;

  @NonNull
  public final AppCompatTextView txtSatellite;

  @NonNull
  public final AppCompatTextView txtTerrain;

  @NonNull
  public final AppCompatTextView txtTraffic;

  /**
   * Only bind calls this, after every lookup has succeeded. The argument order must match the
   * order used there, since many parameters share a type and a swap would still compile.
   */
  private MapTypeSheetBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout boxDefault,
      @NonNull ConstraintLayout boxGeneral, @NonNull ConstraintLayout boxGeneralDetail,
      @NonNull LinearLayout boxSatellite, @NonNull LinearLayout boxShowTraffic,
      @NonNull LinearLayout boxTerrain, @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatImageView iconDefault, @NonNull AppCompatImageView iconSatellite,
      @NonNull AppCompatImageView iconTerrain, @NonNull AppCompatImageView iconTraffic,
      @NonNull View separator, @NonNull AppCompatTextView txtDefault,
      @NonNull AppCompatTextView txtDetailMap, @NonNull AppCompatTextView txtMapType,
      @NonNull AppCompatTextView txtSatellite, @NonNull AppCompatTextView txtTerrain,
      @NonNull AppCompatTextView txtTraffic) {
    this.rootView = rootView;
    this.boxDefault = boxDefault;
    this.boxGeneral = boxGeneral;
    this.boxGeneralDetail = boxGeneralDetail;
    this.boxSatellite = boxSatellite;
    this.boxShowTraffic = boxShowTraffic;
    this.boxTerrain = boxTerrain;
    this.closeIcon = closeIcon;
    this.iconDefault = iconDefault;
    this.iconSatellite = iconSatellite;
    this.iconTerrain = iconTerrain;
    this.iconTraffic = iconTraffic;
    this.separator = separator;
    this.txtDefault = txtDefault;
    this.txtDetailMap = txtDetailMap;
    this.txtMapType = txtMapType;
    this.txtSatellite = txtSatellite;
    this.txtTerrain = txtTerrain;
    this.txtTraffic = txtTraffic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapTypeSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false, so the root is left detached
    // with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapTypeSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added below instead. This way
    // bind always receives the layout's own root rather than the parent the inflater returns when
    // it attaches.
    View root = inflater.inflate(R.layout.bottom_sheet_map_type, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapTypeSheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Breaking out of the labelled block skips the constructor call with id still set. The block
    // cannot fall through to the error code on success, because it ends in a return.
    missingId: {
      id = R.id.boxDefault;
      LinearLayout boxDefault = ViewBindings.findChildViewById(rootView, id);
      if (boxDefault == null) {
        break missingId;
      }

      id = R.id.boxGeneral;
      ConstraintLayout boxGeneral = ViewBindings.findChildViewById(rootView, id);
      if (boxGeneral == null) {
        break missingId;
      }

      id = R.id.boxGeneralDetail;
      ConstraintLayout boxGeneralDetail = ViewBindings.findChildViewById(rootView, id);
      if (boxGeneralDetail == null) {
        break missingId;
      }

      id = R.id.boxSatellite;
      LinearLayout boxSatellite = ViewBindings.findChildViewById(rootView, id);
      if (boxSatellite == null) {
        break missingId;
      }

      id = R.id.boxShowTraffic;
      LinearLayout boxShowTraffic = ViewBindings.findChildViewById(rootView, id);
      if (boxShowTraffic == null) {
        break missingId;
      }

      id = R.id.boxTerrain;
      LinearLayout boxTerrain = ViewBindings.findChildViewById(rootView, id);
      if (boxTerrain == null) {
        break missingId;
      }

      // The error message for this step names close, not closeIcon.
      id = R.id.close;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iconDefault;
      AppCompatImageView iconDefault = ViewBindings.findChildViewById(rootView, id);
      if (iconDefault == null) {
        break missingId;
      }

      id = R.id.iconSatellite;
      AppCompatImageView iconSatellite = ViewBindings.findChildViewById(rootView, id);
      if (iconSatellite == null) {
        break missingId;
      }

      id = R.id.iconTerrain;
      AppCompatImageView iconTerrain = ViewBindings.findChildViewById(rootView, id);
      if (iconTerrain == null) {
        break missingId;
      }

      id = R.id.iconTraffic;
      AppCompatImageView iconTraffic = ViewBindings.findChildViewById(rootView, id);
      if (iconTraffic == null) {
        break missingId;
      }

      // Looked up as a plain View, so this step fails only when the id is absent, never because of
      // the view's class.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtDefault;
      AppCompatTextView txtDefault = ViewBindings.findChildViewById(rootView, id);
      if (txtDefault == null) {
        break missingId;
      }

      id = R.id.txtDetailMap;
      AppCompatTextView txtDetailMap = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailMap == null) {
        break missingId;
      }

      id = R.id.txtMapType;
      AppCompatTextView txtMapType = ViewBindings.findChildViewById(rootView, id);
      if (txtMapType == null) {
        break missingId;
      }

      id = R.id.txtSatellite;
      AppCompatTextView txtSatellite = ViewBindings.findChildViewById(rootView, id);
      if (txtSatellite == null) {
        break missingId;
      }

      id = R.id.txtTerrain;
      AppCompatTextView txtTerrain = ViewBindings.findChildViewById(rootView, id);
      if (txtTerrain == null) {
        break missingId;
      }

      id = R.id.txtTraffic;
      AppCompatTextView txtTraffic = ViewBindings.findChildViewById(rootView, id);
      if (txtTraffic == null) {
        break missingId;
      }

      // Passes the eighteen children in the constructor's parameter order. The cast to
      // RelativeLayout throws a ClassCastException if the layout's root is of another type.
      return new MapTypeSheetBinding((RelativeLayout) rootView, boxDefault, boxGeneral,
          boxGeneralDetail, boxSatellite, boxShowTraffic, boxTerrain, closeIcon, iconDefault,
          iconSatellite, iconTerrain, iconTraffic, separator, txtDefault, txtDetailMap, txtMapType,
          txtSatellite, txtTerrain, txtTraffic);
    }
    // Example: if the first six boxes are found but close is not, id equals R.id.close.
    // getResourceName then returns its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
