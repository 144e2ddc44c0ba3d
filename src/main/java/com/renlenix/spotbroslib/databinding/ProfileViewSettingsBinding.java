/*
 * Exposes the views of the profile_view_settings layout, whose LinearLayout root is also published
 * as container. inflate creates the tree and hands it to bind, and bind can also wrap a tree
 * inflated elsewhere. bind first casts the root, then finds seven children by ID in order, and
 * throws on the first one absent. The binding holds no state beyond these final references.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileViewSettingsBinding implements ViewBinding {
  /**
   * Root of the tree; container is assigned the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView backgroundIconEditPhoto;

  @NonNull
  public final ImageView backgroundImageProfileSetting;

  @NonNull
  public final FrameLayout frameImageSetting;

  @NonNull
  public final ImageButton iconEditSetting;

  @NonNull
  public final ImageButton iconQRCode;

  @NonNull
  public final EmojiTextView nameUserSetting;

  @NonNull
  public final LinkifyTextView nickUserSetting;

  /**
   * Called only from bind, which passes the root twice: once as rootView and once as container.
   */
  private ProfileViewSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView backgroundIconEditPhoto,
      @NonNull ImageView backgroundImageProfileSetting, @NonNull FrameLayout frameImageSetting,
      @NonNull ImageButton iconEditSetting, @NonNull ImageButton iconQRCode,
      @NonNull EmojiTextView nameUserSetting, @NonNull LinkifyTextView nickUserSetting) {
    this.rootView = rootView;
    this.container = container;
    this.backgroundIconEditPhoto = backgroundIconEditPhoto;
    this.backgroundImageProfileSetting = backgroundImageProfileSetting;
    this.frameImageSetting = frameImageSetting;
    this.iconEditSetting = iconEditSetting;
    this.iconQRCode = iconQRCode;
    this.nameUserSetting = nameUserSetting;
    this.nickUserSetting = nickUserSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the tree detached and without parent LayoutParams; the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static ProfileViewSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent; the parent,
    // if any, only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.profile_view_settings, parent, false);
    // A true flag needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated from this layout; children are searched beneath the root, not at the
   * root.
   */
  @NonNull
  public static ProfileViewSettingsBinding bind(@NonNull View rootView) {
    // Every required child must exist; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This cast runs first, so a root of another type throws ClassCastException before any child
      // is looked up, and no missing-ID message is produced in that case.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.backgroundIconEditPhoto;
      ImageView backgroundIconEditPhoto = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIconEditPhoto == null) {
        break missingId;
      }

      id = R.id.backgroundImageProfileSetting;
      ImageView backgroundImageProfileSetting = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageProfileSetting == null) {
        break missingId;
      }

      id = R.id.frameImageSetting;
      FrameLayout frameImageSetting = ViewBindings.findChildViewById(rootView, id);
      if (frameImageSetting == null) {
        break missingId;
      }

      id = R.id.iconEditSetting;
      ImageButton iconEditSetting = ViewBindings.findChildViewById(rootView, id);
      if (iconEditSetting == null) {
        break missingId;
      }

      id = R.id.iconQRCode;
      ImageButton iconQRCode = ViewBindings.findChildViewById(rootView, id);
      if (iconQRCode == null) {
        break missingId;
      }

      id = R.id.nameUserSetting;
      EmojiTextView nameUserSetting = ViewBindings.findChildViewById(rootView, id);
      if (nameUserSetting == null) {
        break missingId;
      }

      id = R.id.nickUserSetting;
      LinkifyTextView nickUserSetting = ViewBindings.findChildViewById(rootView, id);
      if (nickUserSetting == null) {
        break missingId;
      }

      // The root is cast a second time here; it and container refer to one object.
      return new ProfileViewSettingsBinding((LinearLayout) rootView, container,
          backgroundIconEditPhoto, backgroundImageProfileSetting, frameImageSetting,
          iconEditSetting, iconQRCode, nameUserSetting, nickUserSetting);
    }
    // Example: with backgroundIconEditPhoto through iconQRCode present but nameUserSetting absent,
    // id holds R.id.nameUserSetting, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
