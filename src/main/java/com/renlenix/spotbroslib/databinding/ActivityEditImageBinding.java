/*
 * Gives typed access to the views of the activity_edit_image layout, whose root is a
 * ConstraintLayout holding a PhotoEditorView, undo and redo images, two RecyclerViews and other
 * controls. Callers can inflate the layout through one of the inflate methods, or pass an already
 * inflated root to bind. Both paths end in bind, which looks up each required child by id and
 * builds the instance through the private constructor. If any child is missing, bind throws
 * instead of returning a partly filled binding, so every public field is non-null once an instance
 * exists. The binding keeps only view references and no other state.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public final class ActivityEditImageBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot; rootContainer refers to this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout boxVideo;

  @NonNull
  public final ImageView btnBackpressed;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgRedo;

  @NonNull
  public final ImageView imgUndo;

  @NonNull
  public final PhotoEditorView photoEditorView;

  @NonNull
  public final LinearLayout redoUndoLinearLayout;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so this field and
   * getRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final RecyclerView rvConstraintTools;

  @NonNull
  public final RecyclerView rvFilterView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so the non-null annotations
   * hold for every argument.
   */
  private ActivityEditImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout boxVideo, @NonNull ImageView btnBackpressed, @NonNull TextView btnSend,
      @NonNull Guideline guideline, @NonNull ImageView imgRedo, @NonNull ImageView imgUndo,
      @NonNull PhotoEditorView photoEditorView, @NonNull LinearLayout redoUndoLinearLayout,
      @NonNull ConstraintLayout rootContainer, @NonNull RecyclerView rvConstraintTools,
      @NonNull RecyclerView rvFilterView) {
    this.rootView = rootView;
    this.boxVideo = boxVideo;
    this.btnBackpressed = btnBackpressed;
    this.btnSend = btnSend;
    this.guideline = guideline;
    this.imgRedo = imgRedo;
    this.imgUndo = imgUndo;
    this.photoEditorView = photoEditorView;
    this.redoUndoLinearLayout = redoUndoLinearLayout;
    this.rootContainer = rootContainer;
    this.rvConstraintTools = rvConstraintTools;
    this.rvFilterView = rvFilterView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and gets no layout params built
   * against a parent.
   */
  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its
    // layout attributes; the attach flag stays false here, and attaching is done by addView below,
    // so bind receives the same root either way.
    View root = inflater.inflate(R.layout.activity_edit_image, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search the views below rootView, not rootView itself, and run in field order, so
   * the first absent id ends the search. rootView must be a ConstraintLayout because it is cast
   * twice; any other type gives a ClassCastException.
   */
  @NonNull
  public static ActivityEditImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found. For example, if btnSend is absent, id is left at R.id.btnSend, and the boxVideo and
      // btnBackpressed lookups have already passed.
      id = R.id.boxVideo;
      RelativeLayout boxVideo = ViewBindings.findChildViewById(rootView, id);
      if (boxVideo == null) {
        break missingId;
      }

      id = R.id.btnBackpressed;
      ImageView btnBackpressed = ViewBindings.findChildViewById(rootView, id);
      if (btnBackpressed == null) {
        break missingId;
      }

      id = R.id.btnSend;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imgRedo;
      ImageView imgRedo = ViewBindings.findChildViewById(rootView, id);
      if (imgRedo == null) {
        break missingId;
      }

      id = R.id.imgUndo;
      ImageView imgUndo = ViewBindings.findChildViewById(rootView, id);
      if (imgUndo == null) {
        break missingId;
      }

      id = R.id.photoEditorView;
      PhotoEditorView photoEditorView = ViewBindings.findChildViewById(rootView, id);
      if (photoEditorView == null) {
        break missingId;
      }

      id = R.id.redoUndoLinearLayout;
      LinearLayout redoUndoLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (redoUndoLinearLayout == null) {
        break missingId;
      }

      // The root is the container itself, so it is cast rather than searched for; because it sits
      // between lookups, it does not change id or take part in the missing-view check.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.rvConstraintTools;
      RecyclerView rvConstraintTools = ViewBindings.findChildViewById(rootView, id);
      if (rvConstraintTools == null) {
        break missingId;
      }

      id = R.id.rvFilterView;
      RecyclerView rvFilterView = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterView == null) {
        break missingId;
      }

      return new ActivityEditImageBinding((ConstraintLayout) rootView, boxVideo, btnBackpressed,
          btnSend, guideline, imgRedo, imgUndo, photoEditorView, redoUndoLinearLayout,
          rootContainer, rvConstraintTools, rvFilterView);
    }
    // Reached only through a break; getResourceName turns the stored id into its full resource
    // name, so the NullPointerException message names the required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
