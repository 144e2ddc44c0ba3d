/*
 * Binds the item_attachment_collage layout: a ConstraintLayout root with a shaped image, a play
 * icon, a progress bar and a FrameLayout behind that progress bar. inflate creates the tree and
 * passes it to bind, which checks the four children in order and throws a NullPointerException
 * naming the first absent id, so a returned binding never holds a null view.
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

public final class ItemAttachmentCollageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names differ from ids: image is found under imageCollage, playIcon under playIconVideo,
   * progress under progressSending and progressBackground under progressSendingBackground.
   */
  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressBackground;

  private ItemAttachmentCollageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView image, @NonNull AppCompatImageView playIcon,
      @NonNull ProgressBar progress, @NonNull FrameLayout progressBackground) {
    this.rootView = rootView;
    this.image = image;
    this.playIcon = playIcon;
    this.progress = progress;
    this.progressBackground = progressBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentCollageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout params because attachToRoot is false; with attachToParent
    // true the view is added afterwards, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.item_attachment_collage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentCollageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Any break jumps past the return to the throw with id still set to the failed lookup, e.g.
    // R.id.progressSending when image and play icon exist but the progress bar does not.
    missingId: {
      id = R.id.imageCollage;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.playIconVideo;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.progressSending;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressSendingBackground;
      FrameLayout progressBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBackground == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new ItemAttachmentCollageBinding((ConstraintLayout) rootView, image, playIcon,
          progress, progressBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
