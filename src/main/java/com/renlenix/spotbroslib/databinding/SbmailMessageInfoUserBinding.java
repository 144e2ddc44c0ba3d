/*
 * Binds item_sbmail_message_info_user: a ConstraintLayout root with an image view, two AppCompat
 * text views and a LinkifyTextView from com.renlenix.base. inflate builds the tree and passes it
 * to bind. bind resolves the four ids in order and throws NullPointerException naming the first
 * missing one, so a returned binding never holds a null field.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SbmailMessageInfoUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivProfilePicture;

  @NonNull
  public final AppCompatTextView tvCreateComment;

  @NonNull
  public final AppCompatTextView tvNameUser;

  /**
   * The cast in bind requires the layout to declare LinkifyTextView or a subclass of it; otherwise
   * ClassCastException is thrown.
   */
  @NonNull
  public final LinkifyTextView txtSbmail;

  private SbmailMessageInfoUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivProfilePicture, @NonNull AppCompatTextView tvCreateComment,
      @NonNull AppCompatTextView tvNameUser, @NonNull LinkifyTextView txtSbmail) {
    this.rootView = rootView;
    this.ivProfilePicture = ivProfilePicture;
    this.tvCreateComment = tvCreateComment;
    this.tvNameUser = tvNameUser;
    this.txtSbmail = txtSbmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbmailMessageInfoUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbmailMessageInfoUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; the root is attached afterwards and only if
    // requested.
    View root = inflater.inflate(R.layout.item_sbmail_message_info_user, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbmailMessageInfoUserBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivProfilePicture;
      AppCompatImageView ivProfilePicture = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePicture == null) {
        break missingId;
      }

      id = R.id.tvCreateComment;
      AppCompatTextView tvCreateComment = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCreateComment == null) {
        break missingId;
      }

      id = R.id.tvNameUser;
      AppCompatTextView tvNameUser = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      id = R.id.txtSbmail;
      LinkifyTextView txtSbmail = (LinkifyTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSbmail == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type surfaces only after all four children are
      // found.
      return new SbmailMessageInfoUserBinding((ConstraintLayout) rootView, ivProfilePicture,
          tvCreateComment, tvNameUser, txtSbmail);
    }
    // For example, a layout lacking tvNameUser passes the first two checks, and the message
    // reports R.id.tvNameUser.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
