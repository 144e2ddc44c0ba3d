/*
 * Gives typed access to a three-image collage item rooted in a ConstraintLayout. It has three
 * ShapeableImageViews at the start, top-end and bottom-end positions. Each image has its own
 * FrameLayout and AppCompatImageView with matching suffixes. The item also holds a ProgressBar and
 * a further AppCompatImageView, both bound from ids ending in 3. inflate builds the tree from
 * R.layout.item_attachment_three_collage and hands it to bind. bind requires all eleven children
 * and throws on the first missing one.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renlenix.spotbroslib.R;

public final class ItemAttachmentThreeCollageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.boxPlayIconVideoImageBottomEnd. The three box fields shorten their ids, so
   * search the layout by id rather than by field name.
   */
  @NonNull
  public final FrameLayout boxBottomEnd;

  @NonNull
  public final FrameLayout boxImageStart;

  @NonNull
  public final FrameLayout boxImageTopEnd;

  /**
   * Despite the box prefix, this is an AppCompatImageView, bound from R.id.boxProgressSending3.
   */
  @NonNull
  public final AppCompatImageView boxProgressSending;

  /**
   * The three images and their three play icons pair up by suffix: BottomEnd, Start and TopEnd.
   * Code that updates one position must use the fields with the same suffix.
   */
  @NonNull
  public final ShapeableImageView imageBottomEnd;

  @NonNull
  public final ShapeableImageView imageStart;

  @NonNull
  public final ShapeableImageView imageTopEnd;

  @NonNull
  public final AppCompatImageView playIconBottomEnd;

  @NonNull
  public final AppCompatImageView playIconImageStart;

  @NonNull
  public final AppCompatImageView playIconImageTopEnd;

  /**
   * Bound from R.id.progressSending3. The field drops the trailing 3 in the id.
   */
  @NonNull
  public final ProgressBar progressSending;

  /**
   * Private, so an instance exists only once bind has found all eleven views.
   */
  private ItemAttachmentThreeCollageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout boxBottomEnd, @NonNull FrameLayout boxImageStart,
      @NonNull FrameLayout boxImageTopEnd, @NonNull AppCompatImageView boxProgressSending,
      @NonNull ShapeableImageView imageBottomEnd, @NonNull ShapeableImageView imageStart,
      @NonNull ShapeableImageView imageTopEnd, @NonNull AppCompatImageView playIconBottomEnd,
      @NonNull AppCompatImageView playIconImageStart,
      @NonNull AppCompatImageView playIconImageTopEnd, @NonNull ProgressBar progressSending) {
    this.rootView = rootView;
    this.boxBottomEnd = boxBottomEnd;
    this.boxImageStart = boxImageStart;
    this.boxImageTopEnd = boxImageTopEnd;
    this.boxProgressSending = boxProgressSending;
    this.imageBottomEnd = imageBottomEnd;
    this.imageStart = imageStart;
    this.imageTopEnd = imageTopEnd;
    this.playIconBottomEnd = playIconBottomEnd;
    this.playIconImageStart = playIconImageStart;
    this.playIconImageTopEnd = playIconImageTopEnd;
    this.progressSending = progressSending;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentThreeCollageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item root is detached and gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentThreeCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching inside inflate would return the parent
    // instead of this root, so addView is called separately. A true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.item_attachment_three_collage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentThreeCollageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in the order of the ids, not the fields: the boxes, then the progress image,
    // then the images, the play icons and finally the progress bar. Example: if imageStart is
    // absent, id is R.id.imageStart at the break, and the play icon and progress bar lookups never
    // run.
    missingId: {
      id = R.id.boxPlayIconVideoImageBottomEnd;
      FrameLayout boxBottomEnd = ViewBindings.findChildViewById(rootView, id);
      if (boxBottomEnd == null) {
        break missingId;
      }

      id = R.id.boxPlayIconVideoImageStart;
      FrameLayout boxImageStart = ViewBindings.findChildViewById(rootView, id);
      if (boxImageStart == null) {
        break missingId;
      }

      id = R.id.boxPlayIconVideoImageTopEnd;
      FrameLayout boxImageTopEnd = ViewBindings.findChildViewById(rootView, id);
      if (boxImageTopEnd == null) {
        break missingId;
      }

      id = R.id.boxProgressSending3;
      // The generic lookup casts to AppCompatImageView here. A different view type under this id
      // throws ClassCastException instead of the missing-view exception.
      AppCompatImageView boxProgressSending = ViewBindings.findChildViewById(rootView, id);
      if (boxProgressSending == null) {
        break missingId;
      }

      id = R.id.imageBottomEnd;
      ShapeableImageView imageBottomEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageBottomEnd == null) {
        break missingId;
      }

      id = R.id.imageStart;
      ShapeableImageView imageStart = ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      id = R.id.imageTopEnd;
      ShapeableImageView imageTopEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageTopEnd == null) {
        break missingId;
      }

      id = R.id.playIconVideoImageBottomEnd;
      AppCompatImageView playIconBottomEnd = ViewBindings.findChildViewById(rootView, id);
      if (playIconBottomEnd == null) {
        break missingId;
      }

      id = R.id.playIconVideoImageStart;
      AppCompatImageView playIconImageStart = ViewBindings.findChildViewById(rootView, id);
      if (playIconImageStart == null) {
        break missingId;
      }

      id = R.id.playIconVideoImageTopEnd;
      AppCompatImageView playIconImageTopEnd = ViewBindings.findChildViewById(rootView, id);
      if (playIconImageTopEnd == null) {
        break missingId;
      }

      id = R.id.progressSending3;
      ProgressBar progressSending = ViewBindings.findChildViewById(rootView, id);
      if (progressSending == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all eleven children were
      // found.
      return new ItemAttachmentThreeCollageBinding((ConstraintLayout) rootView, boxBottomEnd,
          boxImageStart, boxImageTopEnd, boxProgressSending, imageBottomEnd, imageStart,
          imageTopEnd, playIconBottomEnd, playIconImageStart, playIconImageTopEnd, progressSending);
    }
    // Turns the saved id into its package:id/entry name, so the message names the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
