/*
 * Holds typed references to the sixteen child views of the item_attachment_four_collage layout,
 * plus its ConstraintLayout root, so callers can reach them without looking them up again. Either
 * inflate overload builds the view tree from that layout and hands its root to bind. bind finds
 * every required child by ID and passes them, with the root, to the private constructor. bind
 * fails fast: the first ID not found stops the search and raises an exception naming that ID, so a
 * returned binding always has every field filled.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import com.renlenix.spotbroslib.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AttachmentFourCollageBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout boxPlayIconVideoImageBottomEnd;

  @NonNull
  public final FrameLayout boxPlayIconVideoImageBottomStart;

  @NonNull
  public final FrameLayout boxPlayIconVideoImageTopEnd;

  @NonNull
  public final FrameLayout boxPlayIconVideoImageTopStart;

  /**
   * Each field is final and set once in the constructor, so a binding refers to one inflated tree
   * for its whole life; inflating again gives a new binding.
   */
  @NonNull
  public final AppCompatImageView boxProgressSending2;

  @NonNull
  public final ShapeableImageView imageBottomEnd;

  @NonNull
  public final ShapeableImageView imageBottomStart;

  @NonNull
  public final ShapeableImageView imageTopEnd;

  @NonNull
  public final ShapeableImageView imageTopStart;

  @NonNull
  public final AppCompatImageView playIconVideoImage1TwoOrThreeCollage;

  @NonNull
  public final AppCompatImageView playIconVideoImageBottomEnd;

  @NonNull
  public final AppCompatImageView playIconVideoImageTopEnd;

  @NonNull
  public final AppCompatImageView playIconVideoImageTopStart;

  @NonNull
  public final ProgressBar progressSending2;

  @NonNull
  public final ShapeableImageView shadowMoreAttachment;

  @NonNull
  public final AppCompatTextView txtShadow;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the constructor just stores them and does no lookups of its own.
   */
  private AttachmentFourCollageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout boxPlayIconVideoImageBottomEnd,
      @NonNull FrameLayout boxPlayIconVideoImageBottomStart,
      @NonNull FrameLayout boxPlayIconVideoImageTopEnd,
      @NonNull FrameLayout boxPlayIconVideoImageTopStart,
      @NonNull AppCompatImageView boxProgressSending2, @NonNull ShapeableImageView imageBottomEnd,
      @NonNull ShapeableImageView imageBottomStart, @NonNull ShapeableImageView imageTopEnd,
      @NonNull ShapeableImageView imageTopStart,
      @NonNull AppCompatImageView playIconVideoImage1TwoOrThreeCollage,
      @NonNull AppCompatImageView playIconVideoImageBottomEnd,
      @NonNull AppCompatImageView playIconVideoImageTopEnd,
      @NonNull AppCompatImageView playIconVideoImageTopStart,
      @NonNull ProgressBar progressSending2, @NonNull ShapeableImageView shadowMoreAttachment,
      @NonNull AppCompatTextView txtShadow) {
    this.rootView = rootView;
    this.boxPlayIconVideoImageBottomEnd = boxPlayIconVideoImageBottomEnd;
    this.boxPlayIconVideoImageBottomStart = boxPlayIconVideoImageBottomStart;
    this.boxPlayIconVideoImageTopEnd = boxPlayIconVideoImageTopEnd;
    this.boxPlayIconVideoImageTopStart = boxPlayIconVideoImageTopStart;
    this.boxProgressSending2 = boxProgressSending2;
    this.imageBottomEnd = imageBottomEnd;
    this.imageBottomStart = imageBottomStart;
    this.imageTopEnd = imageTopEnd;
    this.imageTopStart = imageTopStart;
    this.playIconVideoImage1TwoOrThreeCollage = playIconVideoImage1TwoOrThreeCollage;
    this.playIconVideoImageBottomEnd = playIconVideoImageBottomEnd;
    this.playIconVideoImageTopEnd = playIconVideoImageTopEnd;
    this.playIconVideoImageTopStart = playIconVideoImageTopStart;
    this.progressSending2 = progressSending2;
    this.shadowMoreAttachment = shadowMoreAttachment;
    this.txtShadow = txtShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, so a caller can add it to a screen or
    // list after inflating with attachToParent false.
    return rootView;
  }

  @NonNull
  public static AttachmentFourCollageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // parent; a caller that needs them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentFourCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout parameters for the root from it, but always
    // with false, so attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.item_attachment_four_collage, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly; with false the caller is responsible for adding the root later.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child raises its exception with the root already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static AttachmentFourCollageBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so a missing view can be named in the error.
    int id;
    // Labeled block: any missing view breaks out to the code after it, skipping the return;
    // reaching the return means all sixteen lookups succeeded.
    missingId: {
      // Lookups run in field order, and each sets id first; if, say, imageTopEnd is absent, id
      // still holds R.id.imageTopEnd at the break, and no later view is looked up.
      id = R.id.boxPlayIconVideoImageBottomEnd;
      FrameLayout boxPlayIconVideoImageBottomEnd = ViewBindings.findChildViewById(rootView, id);
      if (boxPlayIconVideoImageBottomEnd == null) {
        break missingId;
      }

      id = R.id.boxPlayIconVideoImageBottomStart;
      FrameLayout boxPlayIconVideoImageBottomStart = ViewBindings.findChildViewById(rootView, id);
      if (boxPlayIconVideoImageBottomStart == null) {
        break missingId;
      }

      id = R.id.boxPlayIconVideoImageTopEnd;
      FrameLayout boxPlayIconVideoImageTopEnd = ViewBindings.findChildViewById(rootView, id);
      if (boxPlayIconVideoImageTopEnd == null) {
        break missingId;
      }

      id = R.id.boxPlayIconVideoImageTopStart;
      FrameLayout boxPlayIconVideoImageTopStart = ViewBindings.findChildViewById(rootView, id);
      if (boxPlayIconVideoImageTopStart == null) {
        break missingId;
      }

      id = R.id.boxProgressSending2;
      AppCompatImageView boxProgressSending2 = ViewBindings.findChildViewById(rootView, id);
      if (boxProgressSending2 == null) {
        break missingId;
      }

      id = R.id.imageBottomEnd;
      ShapeableImageView imageBottomEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageBottomEnd == null) {
        break missingId;
      }

      id = R.id.imageBottomStart;
      ShapeableImageView imageBottomStart = ViewBindings.findChildViewById(rootView, id);
      if (imageBottomStart == null) {
        break missingId;
      }

      id = R.id.imageTopEnd;
      ShapeableImageView imageTopEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageTopEnd == null) {
        break missingId;
      }

      id = R.id.imageTopStart;
      ShapeableImageView imageTopStart = ViewBindings.findChildViewById(rootView, id);
      if (imageTopStart == null) {
        break missingId;
      }

      id = R.id.playIconVideoImage1TwoOrThreeCollage;
      AppCompatImageView playIconVideoImage1TwoOrThreeCollage = ViewBindings.findChildViewById(rootView, id);
      if (playIconVideoImage1TwoOrThreeCollage == null) {
        break missingId;
      }

      id = R.id.playIconVideoImageBottomEnd;
      AppCompatImageView playIconVideoImageBottomEnd = ViewBindings.findChildViewById(rootView, id);
      if (playIconVideoImageBottomEnd == null) {
        break missingId;
      }

      id = R.id.playIconVideoImageTopEnd;
      AppCompatImageView playIconVideoImageTopEnd = ViewBindings.findChildViewById(rootView, id);
      if (playIconVideoImageTopEnd == null) {
        break missingId;
      }

      id = R.id.playIconVideoImageTopStart;
      AppCompatImageView playIconVideoImageTopStart = ViewBindings.findChildViewById(rootView, id);
      if (playIconVideoImageTopStart == null) {
        break missingId;
      }

      id = R.id.progressSending2;
      ProgressBar progressSending2 = ViewBindings.findChildViewById(rootView, id);
      if (progressSending2 == null) {
        break missingId;
      }

      id = R.id.shadowMoreAttachment;
      ShapeableImageView shadowMoreAttachment = ViewBindings.findChildViewById(rootView, id);
      if (shadowMoreAttachment == null) {
        break missingId;
      }

      id = R.id.txtShadow;
      AppCompatTextView txtShadow = ViewBindings.findChildViewById(rootView, id);
      if (txtShadow == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; a root of another type
      // throws ClassCastException here instead of the missing-view error.
      return new AttachmentFourCollageBinding((ConstraintLayout) rootView,
          boxPlayIconVideoImageBottomEnd, boxPlayIconVideoImageBottomStart,
          boxPlayIconVideoImageTopEnd, boxPlayIconVideoImageTopStart, boxProgressSending2,
          imageBottomEnd, imageBottomStart, imageTopEnd, imageTopStart,
          playIconVideoImage1TwoOrThreeCollage, playIconVideoImageBottomEnd, playIconVideoImageTopEnd,
          playIconVideoImageTopStart, progressSending2, shadowMoreAttachment, txtShadow);
    }
    // Turns the numeric ID held at the break into its full resource name, in the package:id/entry
    // form, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, keeping the @NonNull contract of bind; for a missing
    // txtShadow the message ends with :id/txtShadow.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
