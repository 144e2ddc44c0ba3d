/*
 * Binds the bottom properties dialog layout to typed references: a ConstraintLayout root holding a
 * RecyclerView, a SeekBar and a TextView. The inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by id and either returns a filled instance or throws
 * NullPointerException naming the first id it could not find.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class BottomPropertiesDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView colorsList;

  @NonNull
  public final SeekBar sizeSeekBar;

  @NonNull
  public final TextView brushSizeLabel;

  private BottomPropertiesDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView colorsList, @NonNull SeekBar sizeSeekBar,
      @NonNull TextView brushSizeLabel) {
    this.rootLayout = rootLayout;
    this.colorsList = colorsList;
    this.sizeSeekBar = sizeSeekBar;
    this.brushSizeLabel = brushSizeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until the caller
   * adds it somewhere.
   */
  @NonNull
  public static BottomPropertiesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPropertiesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. The inflater still uses parent to build layout params, but
    // it returns the new root itself rather than parent, which is what bind needs; the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.fragment_bottom_properties_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPropertiesDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rvColors;
      RecyclerView colorsList = ViewBindings.findChildViewById(rootView, id);
      if (colorsList == null) {
        break missingId;
      }

      id = R.id.sbSize;
      SeekBar sizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sizeSeekBar == null) {
        break missingId;
      }

      id = R.id.txtBrushSize;
      TextView brushSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (brushSizeLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // raises ClassCastException here.
      return new BottomPropertiesDialogBinding((ConstraintLayout) rootView, colorsList,
          sizeSeekBar, brushSizeLabel);
    }
    // Reached only through a break, with id holding the lookup that failed; e.g. if rvColors is
    // found but sbSize is not, the message names sbSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
