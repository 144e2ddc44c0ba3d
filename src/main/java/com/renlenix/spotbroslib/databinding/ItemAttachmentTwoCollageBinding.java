/*
 * Gives typed access to the views of the item_attachment_two_collage layout. It holds two
 * ShapeableImageView images, named start and end, each with a FrameLayout box and an
 * AppCompatImageView play icon, plus a ProgressBar and an image view whose ids mention sending.
 * inflate creates the tree and defers to bind, which finds all eight children under a
 * ConstraintLayout root and throws on the first one missing. The private constructor only stores
 * what bind found.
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

public final class ItemAttachmentTwoCollageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names reverse their ids: this one comes from boxPlayIconVideoImageEnd, and endPlayIcon
   * comes from playIconVideoImageEnd.
   */
  @NonNull
  public final FrameLayout playIconVideoImageEndBox;

  @NonNull
  public final FrameLayout playIconVideoImageStartBox;

  /**
   * Despite the box in its name, this field is an AppCompatImageView looked up by
   * boxProgressSending. The field type must change together with the view class declared in the
   * layout.
   */
  @NonNull
  public final AppCompatImageView progressSendingBox;

  @NonNull
  public final ShapeableImageView endImage;

  @NonNull
  public final ShapeableImageView startImage;

  @NonNull
  public final AppCompatImageView endPlayIcon;

  @NonNull
  public final AppCompatImageView startPlayIcon;

  /**
   * Comes from the id progressSending.
   */
  @NonNull
  public final ProgressBar sendingProgress;

  private ItemAttachmentTwoCollageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout playIconVideoImageEndBox,
      @NonNull FrameLayout playIconVideoImageStartBox,
      @NonNull AppCompatImageView progressSendingBox, @NonNull ShapeableImageView endImage,
      @NonNull ShapeableImageView startImage, @NonNull AppCompatImageView endPlayIcon,
      @NonNull AppCompatImageView startPlayIcon, @NonNull ProgressBar sendingProgress) {
    this.rootView = rootView;
    this.playIconVideoImageEndBox = playIconVideoImageEndBox;
    this.playIconVideoImageStartBox = playIconVideoImageStartBox;
    this.progressSendingBox = progressSendingBox;
    this.endImage = endImage;
    this.startImage = startImage;
    this.endPlayIcon = endPlayIcon;
    this.startPlayIcon = startPlayIcon;
    this.sendingProgress = sendingProgress;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentTwoCollageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentTwoCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachment happens below only when asked. When
    // attachToParent is true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_attachment_two_collage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentTwoCollageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block to the error code after it, and id then
    // holds the id of the view that was not found.
    missingId: {
      id = R.id.boxPlayIconVideoImageEnd;
      FrameLayout playIconVideoImageEndBox = ViewBindings.findChildViewById(rootView, id);
      if (playIconVideoImageEndBox == null) {
        break missingId;
      }

      id = R.id.boxPlayIconVideoImageStart;
      FrameLayout playIconVideoImageStartBox = ViewBindings.findChildViewById(rootView, id);
      if (playIconVideoImageStartBox == null) {
        break missingId;
      }

      id = R.id.boxProgressSending;
      AppCompatImageView progressSendingBox = ViewBindings.findChildViewById(rootView, id);
      if (progressSendingBox == null) {
        break missingId;
      }

      id = R.id.imageEnd;
      ShapeableImageView endImage = ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
        break missingId;
      }

      id = R.id.imageStart;
      ShapeableImageView startImage = ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }

      id = R.id.playIconVideoImageEnd;
      AppCompatImageView endPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (endPlayIcon == null) {
        break missingId;
      }

      id = R.id.playIconVideoImageStart;
      AppCompatImageView startPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (startPlayIcon == null) {
        break missingId;
      }

      id = R.id.progressSending;
      ProgressBar sendingProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendingProgress == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root class throws ClassCastException
      // here after all lookups passed.
      return new ItemAttachmentTwoCollageBinding((ConstraintLayout) rootView,
          playIconVideoImageEndBox, playIconVideoImageStartBox, progressSendingBox, endImage,
          startImage, endPlayIcon, startPlayIcon, sendingProgress);
    }
    // Reached only through a break. For example, if imageStart is absent, the four earlier lookups
    // succeed, id is R.id.imageStart, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
