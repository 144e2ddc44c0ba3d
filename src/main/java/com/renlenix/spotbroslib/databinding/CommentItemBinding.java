/*
 * Binds one comment entry in a notifications list, a LinearLayout root holding a comment box,
 * several text views, a profile image and a separator line. inflate creates the row, attaching it
 * only on request, and passes it to bind. bind checks eight ids in a fixed order and stops at the
 * first one absent from the tree. Callers such as list adapters can then fill the row through the
 * final fields without further lookups. The two message fields are emoji-capable text views, while
 * the rest are AppCompat or plain framework views.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class CommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout commentBox;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  /**
   * An emoji-capable text view, so this field has a different type from the plain text fields
   * beside it.
   */
  @NonNull
  public final EmojiTextView newMessage;

  @NonNull
  public final AppCompatTextView notificationTextView;

  @NonNull
  public final EmojiTextView originalMessage;

  @NonNull
  public final AppCompatImageView profilePicture;

  /**
   * Typed as a plain View, so any widget that carries the separator id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView updateTime;

  private CommentItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout commentBox,
      @NonNull AppCompatTextView descriptionTextView, @NonNull EmojiTextView newMessage,
      @NonNull AppCompatTextView notificationTextView, @NonNull EmojiTextView originalMessage,
      @NonNull AppCompatImageView profilePicture, @NonNull View separator,
      @NonNull AppCompatTextView updateTime) {
    this.rootView = rootView;
    this.commentBox = commentBox;
    this.descriptionTextView = descriptionTextView;
    this.newMessage = newMessage;
    this.notificationTextView = notificationTextView;
    this.originalMessage = originalMessage;
    this.profilePicture = profilePicture;
    this.separator = separator;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row gets no layout params from a list, which matters when it is later
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; attaching happens separately and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // Lookups run in field order; if the whole tree were empty, only boxComment would be
      // reported, since the first break skips every later check.
      id = R.id.boxComment;
      RelativeLayout commentBox = ViewBindings.findChildViewById(rootView, id);
      if (commentBox == null) {
        break missingId;
      }

      id = R.id.descriptionTextViewForComment;
      AppCompatTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.newMessage;
      // The declared type must match the real widget: the lookup returns it as EmojiTextView, so a
      // different class in the layout fails with a cast error rather than a null.
      EmojiTextView newMessage = ViewBindings.findChildViewById(rootView, id);
      if (newMessage == null) {
        break missingId;
      }

      id = R.id.notificationTextView;
      AppCompatTextView notificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTextView == null) {
        break missingId;
      }

      id = R.id.originalMessage;
      EmojiTextView originalMessage = ViewBindings.findChildViewById(rootView, id);
      if (originalMessage == null) {
        break missingId;
      }

      // This id is shared with the request row's binding, so both layouts can use the same profile
      // image id.
      id = R.id.profilePictureImageView;
      AppCompatImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.separatorLine;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Last of eight lookups; passing it means every field below is non-null.
      id = R.id.updateTimeTextView;
      AppCompatTextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      // The root itself is never looked up by id and must simply be a LinearLayout for this cast.
      return new CommentItemBinding((LinearLayout) rootView, commentBox, descriptionTextView,
          newMessage, notificationTextView, originalMessage, profilePicture, separator, updateTime);
    }
    // Converts the stored id into its resource name so the exception points at the exact view the
    // layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
