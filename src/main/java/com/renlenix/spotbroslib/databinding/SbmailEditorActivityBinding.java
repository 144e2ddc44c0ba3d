/*
 * Binds the views of the sbmail_editor_activity layout to typed fields so callers reach them
 * without doing their own lookups. Callers either inflate the layout, which then calls bind, or
 * pass an already inflated root straight to bind. bind checks each required child in a fixed
 * order. It either builds the binding through the private constructor or throws on the first child
 * that is absent, so a constructed instance never holds a null field. The root must be a
 * LinearLayout, since it is cast both for getRoot and for rootLayout.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.DragAndDropLinearLayout;

/**
 * Holds one reference per required view. Every field is final and set once in the constructor, so
 * these references never change after bind returns.
 */
public final class SbmailEditorActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton cancelAudioButton;

  @NonNull
  public final ImageView cbPicView;

  @NonNull
  public final ImageButton confirmAudioButton;

  @NonNull
  public final DragAndDropLinearLayout dragAndDropLinearLayout;

  @NonNull
  public final LinearLayout emptyMiniPost;

  @NonNull
  public final TextView esteMinipo;

  @NonNull
  public final ImageButton insertAttachment;

  @NonNull
  public final ImageButton insertFromCloudButton;

  @NonNull
  public final ImageButton insertLocationButton;

  @NonNull
  public final ImageButton insertTextButton;

  @NonNull
  public final ImageButton playAudioButton;

  @NonNull
  public final ImageButton recordAudioButton;

  @NonNull
  public final HorizontalScrollView recordButtonBar;

  /**
   * This is the same object as rootView, typed as LinearLayout. It comes from casting the root,
   * not from a child lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final HorizontalScrollView standardButtonBar;

  @NonNull
  public final ImageButton stopPlayAudioButton;

  @NonNull
  public final ImageButton stopRecordAudioButton;

  @NonNull
  public final TextView utilizaLos;

  /**
   * Private so that bind is the only way to create a binding, which is what guarantees every field
   * is non-null. The constructor only stores its arguments.
   */
  private SbmailEditorActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton cancelAudioButton, @NonNull ImageView cbPicView,
      @NonNull ImageButton confirmAudioButton,
      @NonNull DragAndDropLinearLayout dragAndDropLinearLayout,
      @NonNull LinearLayout emptyMiniPost, @NonNull TextView esteMinipo,
      @NonNull ImageButton insertAttachment, @NonNull ImageButton insertFromCloudButton,
      @NonNull ImageButton insertLocationButton, @NonNull ImageButton insertTextButton,
      @NonNull ImageButton playAudioButton, @NonNull ImageButton recordAudioButton,
      @NonNull HorizontalScrollView recordButtonBar, @NonNull LinearLayout rootLayout,
      @NonNull HorizontalScrollView standardButtonBar,
      @NonNull ImageButton stopPlayAudioButton, @NonNull ImageButton stopRecordAudioButton,
      @NonNull TextView utilizaLos) {
    this.rootView = rootView;
    this.cancelAudioButton = cancelAudioButton;
    this.cbPicView = cbPicView;
    this.confirmAudioButton = confirmAudioButton;
    this.dragAndDropLinearLayout = dragAndDropLinearLayout;
    this.emptyMiniPost = emptyMiniPost;
    this.esteMinipo = esteMinipo;
    this.insertAttachment = insertAttachment;
    this.insertFromCloudButton = insertFromCloudButton;
    this.insertLocationButton = insertLocationButton;
    this.insertTextButton = insertTextButton;
    this.playAudioButton = playAudioButton;
    this.recordAudioButton = recordAudioButton;
    this.recordButtonBar = recordButtonBar;
    this.rootLayout = rootLayout;
    this.standardButtonBar = standardButtonBar;
    this.stopPlayAudioButton = stopPlayAudioButton;
    this.stopRecordAudioButton = stopRecordAudioButton;
    this.utilizaLos = utilizaLos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailEditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root element's layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailEditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so inflate returns the layout's own root rather than the
    // parent, while parent is still used to build layout params. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.sbmail_editor_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailEditorActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw with id still holding the missing resource. For example, if recordButtonBar is absent,
    // id equals R.id.recordButtonBar and the message names it. The lookup order therefore decides
    // which view is reported when several are missing.
    missingId: {
      id = R.id.cancelAudioButton;
      ImageButton cancelAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelAudioButton == null) {
        break missingId;
      }

      id = R.id.cbPicView;
      ImageView cbPicView = ViewBindings.findChildViewById(rootView, id);
      if (cbPicView == null) {
        break missingId;
      }

      id = R.id.confirmAudioButton;
      ImageButton confirmAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmAudioButton == null) {
        break missingId;
      }

      id = R.id.dragAndDropLinearLayout;
      DragAndDropLinearLayout dragAndDropLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (dragAndDropLinearLayout == null) {
        break missingId;
      }

      id = R.id.emptyMiniPost;
      LinearLayout emptyMiniPost = ViewBindings.findChildViewById(rootView, id);
      if (emptyMiniPost == null) {
        break missingId;
      }

      id = R.id.este_minipo;
      TextView esteMinipo = ViewBindings.findChildViewById(rootView, id);
      if (esteMinipo == null) {
        break missingId;
      }

      id = R.id.insertAttachment;
      ImageButton insertAttachment = ViewBindings.findChildViewById(rootView, id);
      if (insertAttachment == null) {
        break missingId;
      }

      id = R.id.insertFromCloudButton;
      ImageButton insertFromCloudButton = ViewBindings.findChildViewById(rootView, id);
      if (insertFromCloudButton == null) {
        break missingId;
      }

      id = R.id.insertLocationButton;
      ImageButton insertLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (insertLocationButton == null) {
        break missingId;
      }

      id = R.id.insertTextButton;
      ImageButton insertTextButton = ViewBindings.findChildViewById(rootView, id);
      if (insertTextButton == null) {
        break missingId;
      }

      id = R.id.playAudioButton;
      ImageButton playAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (playAudioButton == null) {
        break missingId;
      }

      id = R.id.recordAudioButton;
      ImageButton recordAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (recordAudioButton == null) {
        break missingId;
      }

      id = R.id.recordButtonBar;
      HorizontalScrollView recordButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (recordButtonBar == null) {
        break missingId;
      }

      // Taken by casting the root instead of by a lookup, so rootLayout and getRoot() return the
      // same view. A root that is not a LinearLayout makes this cast throw ClassCastException
      // before any later lookup runs.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.standardButtonBar;
      HorizontalScrollView standardButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (standardButtonBar == null) {
        break missingId;
      }

      id = R.id.stopPlayAudioButton;
      ImageButton stopPlayAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (stopPlayAudioButton == null) {
        break missingId;
      }

      id = R.id.stopRecordAudioButton;
      ImageButton stopRecordAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (stopRecordAudioButton == null) {
        break missingId;
      }

      id = R.id.utiliza_los;
      TextView utilizaLos = ViewBindings.findChildViewById(rootView, id);
      if (utilizaLos == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed, so every argument passed here is
      // non-null.
      return new SbmailEditorActivityBinding((LinearLayout) rootView, cancelAudioButton, cbPicView,
          confirmAudioButton, dragAndDropLinearLayout, emptyMiniPost, esteMinipo,
          insertAttachment, insertFromCloudButton, insertLocationButton, insertTextButton,
          playAudioButton, recordAudioButton, recordButtonBar, rootLayout, standardButtonBar,
          stopPlayAudioButton, stopRecordAudioButton, utilizaLos);
    }
    // Converts the numeric id into its full resource name for the message. The exception type is
    // NullPointerException, so a caller catching that type also catches a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
