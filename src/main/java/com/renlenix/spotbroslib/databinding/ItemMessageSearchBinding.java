/*
 * Maps the item_message_search layout onto eleven typed view fields: text views, image views, two
 * containers, a play icon, a ProgressBar and the RelativeLayout root. inflate always inflates
 * detached and, if asked, appends the root to the parent; bind then looks up each child in field
 * order. The first failed lookup stops the search, so only a fully resolved set of views yields a
 * binding.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemMessageSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinkifyTextView aboutMessage;

  @NonNull
  public final ShapeableImageView alphaIcon;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout boxAboutAndAttachment;

  @NonNull
  public final FrameLayout boxPreviewAttachment;

  @NonNull
  public final AppCompatImageView iconPlayVideo;

  @NonNull
  public final ShapeableImageView iconTypeItem;

  /**
   * Refers to the same RelativeLayout object as rootView, so changes through either field affect
   * one view.
   */
  @NonNull
  public final RelativeLayout layoutItemContactPicker;

  @NonNull
  public final ProgressBar loadingVideo;

  @NonNull
  public final EmojiTextView nameChat;

  @NonNull
  public final TextView timeMessageTextView;

  /**
   * Only stores views that are already resolved. bind is the sole caller and has checked every
   * argument for null first.
   */
  private ItemMessageSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull LinkifyTextView aboutMessage, @NonNull ShapeableImageView alphaIcon,
      @NonNull ImageView arrow, @NonNull LinearLayout boxAboutAndAttachment,
      @NonNull FrameLayout boxPreviewAttachment, @NonNull AppCompatImageView iconPlayVideo,
      @NonNull ShapeableImageView iconTypeItem, @NonNull RelativeLayout layoutItemContactPicker,
      @NonNull ProgressBar loadingVideo, @NonNull EmojiTextView nameChat,
      @NonNull TextView timeMessageTextView) {
    this.rootView = rootView;
    this.aboutMessage = aboutMessage;
    this.alphaIcon = alphaIcon;
    this.arrow = arrow;
    this.boxAboutAndAttachment = boxAboutAndAttachment;
    this.boxPreviewAttachment = boxPreviewAttachment;
    this.iconPlayVideo = iconPlayVideo;
    this.iconTypeItem = iconTypeItem;
    this.layoutItemContactPicker = layoutItemContactPicker;
    this.loadingVideo = loadingVideo;
    this.nameChat = nameChat;
    this.timeMessageTextView = timeMessageTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent means no layout params from a container
    // and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; when attachToParent is true, addView then appends the root as the
    // last child of parent.
    View root = inflater.inflate(R.layout.item_message_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // For example, if the layout had aboutMessage but lacked alphaIcon, id would hold
      // R.id.alphaIcon at the break, and the message would name that id's resource entry.
      id = R.id.aboutMessage;
      LinkifyTextView aboutMessage = ViewBindings.findChildViewById(rootView, id);
      if (aboutMessage == null) {
        break missingId;
      }

      id = R.id.alphaIcon;
      ShapeableImageView alphaIcon = ViewBindings.findChildViewById(rootView, id);
      if (alphaIcon == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.boxAboutAndAttachment;
      LinearLayout boxAboutAndAttachment = ViewBindings.findChildViewById(rootView, id);
      if (boxAboutAndAttachment == null) {
        break missingId;
      }

      id = R.id.boxPreviewAttachment;
      FrameLayout boxPreviewAttachment = ViewBindings.findChildViewById(rootView, id);
      if (boxPreviewAttachment == null) {
        break missingId;
      }

      id = R.id.iconPlayVideo;
      AppCompatImageView iconPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (iconPlayVideo == null) {
        break missingId;
      }

      // The resource id is named icon_type_item, unlike the field iconTypeItem; the lookup depends
      // only on the id, so the layout must keep that id.
      id = R.id.icon_type_item;
      ShapeableImageView iconTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (iconTypeItem == null) {
        break missingId;
      }

      // layoutItemContactPicker is the root itself. It needs no lookup, cannot be missing, and is the same view
      // getRoot() returns.
      RelativeLayout layoutItemContactPicker = (RelativeLayout) rootView;

      // The cast just above runs before loadingVideo is looked up. A root that is not a
      // RelativeLayout therefore throws ClassCastException even when the remaining children are
      // present.
      id = R.id.loadingVideo;
      ProgressBar loadingVideo = ViewBindings.findChildViewById(rootView, id);
      if (loadingVideo == null) {
        break missingId;
      }

      id = R.id.nameChat;
      EmojiTextView nameChat = ViewBindings.findChildViewById(rootView, id);
      if (nameChat == null) {
        break missingId;
      }

      id = R.id.timeMessageTextView;
      TextView timeMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeMessageTextView == null) {
        break missingId;
      }

      return new ItemMessageSearchBinding((RelativeLayout) rootView, aboutMessage, alphaIcon,
          arrow, boxAboutAndAttachment, boxPreviewAttachment, iconPlayVideo, iconTypeItem,
          layoutItemContactPicker, loadingVideo, nameChat, timeMessageTextView);
    }
    // getResourceName turns the int id back into its package:type/entry name, and it runs only on
    // the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
