/*
 * Gives typed access to the views of the change-background layout: a background image and two
 * buttons, each a LinearLayout that holds an icon ImageButton and a TextView. inflate creates the
 * tree from R.layout.change_background_activity and passes the root to bind. bind looks up seven
 * child views in a fixed order and stores them in final fields together with the root. The fields
 * never change after construction, so one binding instance belongs to one inflated view tree.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ChangeBackgroundActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout selectFromGalleryBtn;

  @NonNull
  public final ImageButton selectFromGalleryBtnIcon;

  @NonNull
  public final TextView selectFromGalleryBtnText;

  @NonNull
  public final LinearLayout selectPredefinedBtn;

  @NonNull
  public final ImageButton selectPredefinedBtnIcon;

  @NonNull
  public final TextView selectPredefinedBtnText;

  private ChangeBackgroundActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView background, @NonNull LinearLayout selectFromGalleryBtn,
      @NonNull ImageButton selectFromGalleryBtnIcon, @NonNull TextView selectFromGalleryBtnText,
      @NonNull LinearLayout selectPredefinedBtn, @NonNull ImageButton selectPredefinedBtnIcon,
      @NonNull TextView selectPredefinedBtnText) {
    this.rootView = rootView;
    this.background = background;
    this.selectFromGalleryBtn = selectFromGalleryBtn;
    this.selectFromGalleryBtnIcon = selectFromGalleryBtnIcon;
    this.selectFromGalleryBtnText = selectFromGalleryBtnText;
    this.selectPredefinedBtn = selectPredefinedBtn;
    this.selectPredefinedBtnIcon = selectPredefinedBtnIcon;
    this.selectPredefinedBtnText = selectPredefinedBtnText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeBackgroundActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeBackgroundActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached, so it gets the parent's layout params.
    // It is added below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.change_background_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeBackgroundActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each lookup sets id before it searches, so after a break id names exactly the view that
    // failed. For example, if selectFromGalleryBtn and selectPredefinedBtn were both missing, only
    // selectFromGalleryBtn would be reported, because it is checked second.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.selectFromGalleryBtn;
      LinearLayout selectFromGalleryBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectFromGalleryBtn == null) {
        break missingId;
      }

      id = R.id.selectFromGalleryBtnIcon;
      // The found view is cast to ImageButton when assigned, so a view of another type with this
      // id throws ClassCastException instead of counting as missing.
      ImageButton selectFromGalleryBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectFromGalleryBtnIcon == null) {
        break missingId;
      }

      id = R.id.selectFromGalleryBtnText;
      TextView selectFromGalleryBtnText = ViewBindings.findChildViewById(rootView, id);
      if (selectFromGalleryBtnText == null) {
        break missingId;
      }

      id = R.id.selectPredefinedBtn;
      LinearLayout selectPredefinedBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectPredefinedBtn == null) {
        break missingId;
      }

      id = R.id.selectPredefinedBtnIcon;
      ImageButton selectPredefinedBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectPredefinedBtnIcon == null) {
        break missingId;
      }

      id = R.id.selectPredefinedBtnText;
      TextView selectPredefinedBtnText = ViewBindings.findChildViewById(rootView, id);
      if (selectPredefinedBtnText == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast. All seven children were found
      // non-null to get here, which matches the @NonNull fields.
      return new ChangeBackgroundActivityBinding((LinearLayout) rootView, background,
          selectFromGalleryBtn, selectFromGalleryBtnIcon, selectFromGalleryBtnText,
          selectPredefinedBtn, selectPredefinedBtnIcon, selectPredefinedBtnText);
    }
    // Only a break lands here. The thrown NullPointerException carries the full resource name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
