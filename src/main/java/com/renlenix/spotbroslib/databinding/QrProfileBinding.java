/*
 * Gives typed access to a layout whose RelativeLayout root holds a LinearLayout, four
 * emoji-capable text views and two images. inflate builds the tree and passes it to bind, which
 * checks seven child ids in order and either returns a binding holding them all or throws naming
 * the first missing id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class QrProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from id boxBntScan; field names here differ from the layout ids, so search by id when
   * editing the layout.
   */
  @NonNull
  public final LinearLayout scanButton;

  @NonNull
  public final EmojiTextView company;

  @NonNull
  public final EmojiTextView helpText;

  @NonNull
  public final EmojiTextView name;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final EmojiTextView textScan;

  private QrProfileBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout scanButton,
      @NonNull EmojiTextView company, @NonNull EmojiTextView helpText, @NonNull EmojiTextView name,
      @NonNull ImageView profileImage, @NonNull ImageView qrCode, @NonNull EmojiTextView textScan) {
    this.rootView = rootView;
    this.scanButton = scanButton;
    this.company = company;
    this.helpText = helpText;
    this.name = name;
    this.profileImage = profileImage;
    this.qrCode = qrCode;
    this.textScan = textScan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below rather than by the inflater, so parent only supplies layout params
    // unless attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.activity_qr_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrProfileBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break reports the first missing view.
    int id;
    missingId: {
      id = R.id.boxBntScan;
      LinearLayout scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.boxCompany;
      // The EmojiTextView locals cast whatever view has the id; a plain TextView there would throw
      // ClassCastException instead of the missing-view error.
      EmojiTextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.boxHelpText;
      EmojiTextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.boxName;
      EmojiTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.boxProfileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.boxQRCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.boxTextScan;
      EmojiTextView textScan = ViewBindings.findChildViewById(rootView, id);
      if (textScan == null) {
        break missingId;
      }

      // The root cast needs a RelativeLayout root; it runs only after all seven lookups succeed.
      return new QrProfileBinding((RelativeLayout) rootView, scanButton, company, helpText, name,
          profileImage, qrCode, textScan);
    }
    // If boxQRCode is missing, for instance, the five earlier views were found, boxTextScan is
    // never looked up, and the message names boxQRCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
