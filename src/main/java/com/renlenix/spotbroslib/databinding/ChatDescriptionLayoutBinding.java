package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

/**
 * A view binding for the layout defined in {@code res/layout/chat_description_layout.xml}.
 * <p>
 * Use {@link #inflate(LayoutInflater)}, {@link #inflate(LayoutInflater, ViewGroup, boolean)} or
 * {@link #bind(View)} to create instances.
 */
public final class ChatDescriptionLayoutBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final AppCompatImageView chatImage;

  @androidx.annotation.NonNull
  public final CardView unreadCard;

  @androidx.annotation.NonNull
  public final AppCompatTextView unreadText;

  @androidx.annotation.NonNull
  public final AppCompatImageView mentionIcon;

  @androidx.annotation.NonNull
  public final EmojiTextView lastMessageText;

  @androidx.annotation.NonNull
  public final EmojiTextView typingText;

  @androidx.annotation.NonNull
  public final AppCompatImageView mutedIconView;

  @androidx.annotation.NonNull
  public final EmojiTextView nameText;

  /**
   * This field refers to the layout root itself, so it and getRoot return the same object.
   */
  @androidx.annotation.NonNull
  public final RelativeLayout contentLayout;

  @androidx.annotation.NonNull
  public final View separatorLine;

  @androidx.annotation.NonNull
  public final AppCompatImageView shareLocationIcon;

  @androidx.annotation.NonNull
  public final AppCompatTextView updateTimeText;

  /**
   * Private, so every instance comes from bind, where all eleven children were found non-null.
   */
  private ChatDescriptionLayoutBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull AppCompatImageView chatImage,
      @androidx.annotation.NonNull CardView unreadCard,
      @androidx.annotation.NonNull AppCompatTextView unreadText,
      @androidx.annotation.NonNull AppCompatImageView mentionIcon,
      @androidx.annotation.NonNull EmojiTextView lastMessageText,
      @androidx.annotation.NonNull EmojiTextView typingText,
      @androidx.annotation.NonNull AppCompatImageView mutedIconView,
      @androidx.annotation.NonNull EmojiTextView nameText,
      @androidx.annotation.NonNull RelativeLayout contentLayout, @androidx.annotation.NonNull View separatorLine,
      @androidx.annotation.NonNull AppCompatImageView shareLocationIcon,
      @androidx.annotation.NonNull AppCompatTextView updateTimeText) {
    this.rootView = rootView;
    this.chatImage = chatImage;
    this.unreadCard = unreadCard;
    this.unreadText = unreadText;
    this.mentionIcon = mentionIcon;
    this.lastMessageText = lastMessageText;
    this.typingText = typingText;
    this.mutedIconView = mutedIconView;
    this.nameText = nameText;
    this.contentLayout = contentLayout;
    this.separatorLine = separatorLine;
    this.shareLocationIcon = shareLocationIcon;
    this.updateTimeText = updateTimeText;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds a new instance of this binding to it.
   *
   * @param inflater The inflater to use.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static ChatDescriptionLayoutBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML are not turned into layout
    // params. The caller must supply them when attaching.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds a new instance of this binding to it.
   *
   * @param inflater The inflater to use.
   * @param parent The parent used for the layout parameters, and to attach to if requested.
   * @param attachToParent {@code true} if the inflated layout should be attached to the specified parent, {@code false} otherwise.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static ChatDescriptionLayoutBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, so bind receives
    // the layout root. Parent still supplies layout params.
    View root = inflater.inflate(R.layout.chat_description_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attaching is requested with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given root view to a new instance of this binding.
   *
   * @param rootView The root view of the layout.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static ChatDescriptionLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order. When several views are missing, the error names only the
      // first one in this sequence.
      id = R.id.chatImageView;
      AppCompatImageView chatImage = ViewBindings.findChildViewById(rootView, id);
      if (chatImage == null) {
        break missingId;
      }

      // unreadCard is bound to the ID chatNumMessagesCarView, and unreadText to
      // chatNumMessagesTextView.
      id = R.id.chatNumMessagesCarView;
      CardView unreadCard = ViewBindings.findChildViewById(rootView, id);
      if (unreadCard == null) {
        break missingId;
      }

      id = R.id.chatNumMessagesTextView;
      AppCompatTextView unreadText = ViewBindings.findChildViewById(rootView, id);
      if (unreadText == null) {
        break missingId;
      }

      id = R.id.iconMention;
      AppCompatImageView mentionIcon = ViewBindings.findChildViewById(rootView, id);
      if (mentionIcon == null) {
        break missingId;
      }

      id = R.id.lastMessageTextView;
      EmojiTextView lastMessageText = ViewBindings.findChildViewById(rootView, id);
      if (lastMessageText == null) {
        break missingId;
      }

      id = R.id.msgTyping;
      EmojiTextView typingText = ViewBindings.findChildViewById(rootView, id);
      if (typingText == null) {
        break missingId;
      }

      id = R.id.mutedIcon;
      AppCompatImageView mutedIconView = ViewBindings.findChildViewById(rootView, id);
      if (mutedIconView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      EmojiTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // This is not a lookup: the root is reused as contentLayout. If the root is not a
      // RelativeLayout, this cast throws ClassCastException before separatorLine is searched. No
      // break follows it, so id is not used for this case.
      RelativeLayout contentLayout = (RelativeLayout) rootView;
      id = R.id.separatorLine;
      // Typed as a plain View, so a view of any class with this ID is accepted.
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.shareLocationIcon;
      AppCompatImageView shareLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareLocationIcon == null) {
        break missingId;
      }

      id = R.id.updateTimeView;
      AppCompatTextView updateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (updateTimeText == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because contentLayout already passed the same
      // cast above.
      return new ChatDescriptionLayoutBinding((RelativeLayout) rootView, chatImage, unreadCard, unreadText, mentionIcon, lastMessageText, typingText, mutedIconView, nameText, contentLayout, separatorLine, shareLocationIcon, updateTimeText);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
