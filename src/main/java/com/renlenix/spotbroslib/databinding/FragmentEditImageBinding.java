/*
 * Inflates fragment_edit_image, a ConstraintLayout screen with a PhotoEditorView, undo and redo
 * images, back and send controls, a menu container, a guideline and two RecyclerViews, and exposes
 * each as a typed final field. The inflate overloads build the tree and pass it to bind. bind
 * checks ten child ids in order and either builds the binding or throws naming the first missing
 * id. rootLayout is not looked up because it is the root view itself, so it can never be the
 * missing one.
 */
package com.renlenix.spotbroslib.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public final class FragmentEditImageBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView btnBackpressed;

  /**
   * Bound as TextView, so the layout may use a Button or any other TextView subclass for this id.
   */
  @androidx.annotation.NonNull
  public final TextView btnSend;

  @androidx.annotation.NonNull
  public final RelativeLayout btnsMenu;

  /**
   * A ConstraintLayout Guideline that is required like every other id here, so removing it from
   * the layout makes bind throw.
   */
  @androidx.annotation.NonNull
  public final Guideline guideline;

  @androidx.annotation.NonNull
  public final ImageView imgRedo;

  @androidx.annotation.NonNull
  public final ImageView imgUndo;

  /**
   * PhotoEditorView comes from the ja.burhanrashid52.photoeditor library and must be declared with
   * that class, or a subclass, in the layout.
   */
  @androidx.annotation.NonNull
  public final PhotoEditorView photoEditorView;

  @androidx.annotation.NonNull
  public final LinearLayout redoUndoLinearLayout;

  /**
   * The same object as rootView, because bind casts the root instead of searching for it; both
   * fields point to the one ConstraintLayout.
   */
  @androidx.annotation.NonNull
  public final ConstraintLayout rootLayout;

  /**
   * rvConstraintTools and rvFilterView are separate RecyclerViews; the binding sets no adapter or
   * layout manager on either, so the caller must set them before items show.
   */
  @androidx.annotation.NonNull
  public final RecyclerView rvConstraintTools;

  @androidx.annotation.NonNull
  public final RecyclerView rvFilterView;

  private FragmentEditImageBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView btnBackpressed, @androidx.annotation.NonNull TextView btnSend,
      @androidx.annotation.NonNull RelativeLayout btnsMenu, @androidx.annotation.NonNull Guideline guideline,
      @androidx.annotation.NonNull ImageView imgRedo, @androidx.annotation.NonNull ImageView imgUndo,
      @androidx.annotation.NonNull PhotoEditorView photoEditorView,
      @androidx.annotation.NonNull LinearLayout redoUndoLinearLayout,
      @androidx.annotation.NonNull ConstraintLayout rootLayout,
      @androidx.annotation.NonNull RecyclerView rvConstraintTools,
      @androidx.annotation.NonNull RecyclerView rvFilterView) {
    this.rootView = rootView;
    this.btnBackpressed = btnBackpressed;
    this.btnSend = btnSend;
    this.btnsMenu = btnsMenu;
    this.guideline = guideline;
    this.imgRedo = imgRedo;
    this.imgUndo = imgUndo;
    this.photoEditorView = photoEditorView;
    this.redoUndoLinearLayout = redoUndoLinearLayout;
    this.rootLayout = rootLayout;
    this.rvConstraintTools = rvConstraintTools;
    this.rvFilterView = rvFilterView;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentEditImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentEditImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params; the view is attached only in the
    // branch below, which requires a non-null parent.
    View root = inflater.inflate(com.renlenix.spotbroslib.R.layout.fragment_edit_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentEditImageBinding bind(@androidx.annotation.NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups follow field order, except that rootLayout is skipped. For example, if imgUndo is
    // absent, the five earlier lookups succeed, id is R.id.imgUndo at the break, photoEditorView
    // and everything after it are never checked, and the message names imgUndo.
    missingId: {
      id = com.renlenix.spotbroslib.R.id.btnBackpressed;
      ImageView btnBackpressed = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnBackpressed == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.btnSend;
      TextView btnSend = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.btnsMenu;
      RelativeLayout btnsMenu = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnsMenu == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.guideline;
      Guideline guideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.imgRedo;
      ImageView imgRedo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imgRedo == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.imgUndo;
      ImageView imgUndo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imgUndo == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.photoEditorView;
      PhotoEditorView photoEditorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (photoEditorView == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.redoUndoLinearLayout;
      LinearLayout redoUndoLinearLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (redoUndoLinearLayout == null) {
        break missingId;
      }

      // There is no lookup or null check here, only a cast of the root. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, even if rvConstraintTools or
      // rvFilterView are also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = com.renlenix.spotbroslib.R.id.rvConstraintTools;
      RecyclerView rvConstraintTools = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvConstraintTools == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.rvFilterView;
      RecyclerView rvFilterView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvFilterView == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same object here.
      return new FragmentEditImageBinding((ConstraintLayout) rootView, btnBackpressed, btnSend,
          btnsMenu, guideline, imgRedo, imgUndo, photoEditorView, redoUndoLinearLayout, rootLayout,
          rvConstraintTools, rvFilterView);
    }
    // Reached only through a break, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
