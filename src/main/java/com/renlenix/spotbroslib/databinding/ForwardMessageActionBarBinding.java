/*
 * Binds the action bar used while messages are selected. inflate creates the layout, and bind
 * resolves the copy, delete, forward and info controls, their container boxes, the exit icon and
 * the message counter. The root is exposed twice, as the private rootView behind getRoot and as
 * the public rootAlias field. Lookups run in a fixed order, and the first absent child aborts
 * binding with an exception naming its id, so a returned instance holds all ten child views.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ForwardMessageActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootAlias;

  @NonNull
  public final ConstraintLayout boxCopyMessage;

  @NonNull
  public final ConstraintLayout boxDeletedMessage;

  @NonNull
  public final ConstraintLayout boxForwardMessage;

  @NonNull
  public final ConstraintLayout boxInfoMessage;

  @NonNull
  public final AppCompatImageView copyMessage;

  @NonNull
  public final AppCompatImageView deleteMessage;

  @NonNull
  public final AppCompatImageView exit;

  @NonNull
  public final AppCompatImageView forwardMessage;

  @NonNull
  public final AppCompatImageView infoMessage;

  /**
   * Resolved from the layout id message_counter, so the field name and the id are spelled
   * differently.
   */
  @NonNull
  public final AppCompatTextView messageCounter;

  private ForwardMessageActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootAlias, @NonNull ConstraintLayout boxCopyMessage,
      @NonNull ConstraintLayout boxDeletedMessage, @NonNull ConstraintLayout boxForwardMessage,
      @NonNull ConstraintLayout boxInfoMessage, @NonNull AppCompatImageView copyMessage,
      @NonNull AppCompatImageView deleteMessage, @NonNull AppCompatImageView exit,
      @NonNull AppCompatImageView forwardMessage, @NonNull AppCompatImageView infoMessage,
      @NonNull AppCompatTextView messageCounter) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.boxCopyMessage = boxCopyMessage;
    this.boxDeletedMessage = boxDeletedMessage;
    this.boxForwardMessage = boxForwardMessage;
    this.boxInfoMessage = boxInfoMessage;
    this.copyMessage = copyMessage;
    this.deleteMessage = deleteMessage;
    this.exit = exit;
    this.forwardMessage = forwardMessage;
    this.infoMessage = infoMessage;
    this.messageCounter = messageCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardMessageActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root that has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardMessageActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params for
    // that container. Setting attachToParent to true with a null parent would throw at addView, so
    // callers must supply a parent in that case.
    View root = inflater.inflate(R.layout.activity_forward_message_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardMessageActionBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing child could be reported.
      RelativeLayout rootAlias = (RelativeLayout) rootView;

      // From here on, id is overwritten just before every lookup, so on a break it still holds the
      // id that returned null. For example, it holds R.id.exit if only the exit icon is absent.
      id = R.id.boxCopyMessage;
      ConstraintLayout boxCopyMessage = ViewBindings.findChildViewById(rootView, id);
      if (boxCopyMessage == null) {
        break missingId;
      }

      id = R.id.boxDeletedMessage;
      ConstraintLayout boxDeletedMessage = ViewBindings.findChildViewById(rootView, id);
      if (boxDeletedMessage == null) {
        break missingId;
      }

      id = R.id.boxForwardMessage;
      ConstraintLayout boxForwardMessage = ViewBindings.findChildViewById(rootView, id);
      if (boxForwardMessage == null) {
        break missingId;
      }

      id = R.id.boxInfoMessage;
      ConstraintLayout boxInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (boxInfoMessage == null) {
        break missingId;
      }

      id = R.id.copyMessage;
      AppCompatImageView copyMessage = ViewBindings.findChildViewById(rootView, id);
      if (copyMessage == null) {
        break missingId;
      }

      id = R.id.deleteMessage;
      AppCompatImageView deleteMessage = ViewBindings.findChildViewById(rootView, id);
      if (deleteMessage == null) {
        break missingId;
      }

      id = R.id.exit;
      AppCompatImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.forwardMessage;
      AppCompatImageView forwardMessage = ViewBindings.findChildViewById(rootView, id);
      if (forwardMessage == null) {
        break missingId;
      }

      id = R.id.infoMessage;
      AppCompatImageView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.message_counter;
      AppCompatTextView messageCounter = ViewBindings.findChildViewById(rootView, id);
      if (messageCounter == null) {
        break missingId;
      }

      // rootView is cast again for the constructor; it is the same object as rootAlias.
      return new ForwardMessageActionBarBinding((RelativeLayout) rootView, rootAlias,
          boxCopyMessage, boxDeletedMessage, boxForwardMessage, boxInfoMessage, copyMessage,
          deleteMessage, exit, forwardMessage, infoMessage, messageCounter);
    }
    // The resource name puts a readable id in the message instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
