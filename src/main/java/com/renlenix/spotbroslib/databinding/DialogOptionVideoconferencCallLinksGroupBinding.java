package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.AppResources;
import com.vanniktech.emoji.EmojiTextView;

import m1.b_2;
import m1.c_2;

/**
 * Binds the dialog_option_videoconferenc_call_links_group layout. The root must be a LinearLayout,
 * and that is checked only by the cast once all four lookups have succeeded.
 */
public final class DialogOptionVideoconferencCallLinksGroupBinding implements b_2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout createCallLink;

  @NonNull
  public final LinearLayout joinMulticonference;

  @NonNull
  public final EmojiTextView nameUser;

  @NonNull
  public final View separatorShowUserToMap;

  private DialogOptionVideoconferencCallLinksGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout createCallLink, @NonNull LinearLayout joinMulticonference,
      @NonNull EmojiTextView nameUser, @NonNull View separatorShowUserToMap) {
    this.rootView = rootView;
    this.createCallLink = createCallLink;
    this.joinMulticonference = joinMulticonference;
    this.nameUser = nameUser;
    this.separatorShowUserToMap = separatorShowUserToMap;
  }

  @NonNull
  public static DialogOptionVideoconferencCallLinksGroupBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that was not found.
    int id;
    missingId: {
      id = AppResources.Id.createCallLink;
      LinearLayout createCallLink = (LinearLayout) c_2.a(rootView, id);
      if (createCallLink == null) {
        break missingId;
      }

      id = AppResources.Id.joinMulticonference;
      LinearLayout joinMulticonference = (LinearLayout) c_2.a(rootView, id);
      if (joinMulticonference == null) {
        break missingId;
      }

      id = AppResources.Id.nameUser;
      EmojiTextView nameUser = (EmojiTextView) c_2.a(rootView, id);
      if (nameUser == null) {
        break missingId;
      }

      id = AppResources.Id.separatorShowUserToMap;
      // No cast: the separator is kept as a plain View, so any view class under this id is
      // accepted. Only a null result fails.
      View separatorShowUserToMap = c_2.a(rootView, id);
      if (separatorShowUserToMap == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a wrong root type could
      // raise ClassCastException.
      return new DialogOptionVideoconferencCallLinksGroupBinding((LinearLayout) rootView,
          createCallLink, joinMulticonference, nameUser, separatorShowUserToMap);
    }
    // id still holds the value from the step that broke out, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogOptionVideoconferencCallLinksGroupBinding inflate(@NonNull LayoutInflater inflater
      ) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionVideoconferencCallLinksGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layout2.dialog_option_videoconferenc_call_links_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout b() {
    return rootView;
  }
}
