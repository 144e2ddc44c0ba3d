/*
 * Holds the inflated application_settings_fragment layout, made of its root LinearLayout and one
 * ListItemWithIconCheckableView child. inflate builds the view tree and hands it to bind, which
 * finds the child or throws with its id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.ListItemWithIconCheckableView;

public final class ApplicationSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListItemWithIconCheckableView menuMuteChat;

  private ApplicationSettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListItemWithIconCheckableView menuMuteChat) {
    this.rootView = rootView;
    this.menuMuteChat = menuMuteChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicationSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplicationSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.application_settings_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicationSettingsFragmentBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // The underscore id menu_mute_chat is bound to the field menuMuteChat.
      id = R.id.menu_mute_chat;
      ListItemWithIconCheckableView menuMuteChat = ViewBindings.findChildViewById(rootView, id);
      if (menuMuteChat == null) {
        break missingId;
      }

      // Reached only when the child was found; a root that is not a LinearLayout fails this cast.
      return new ApplicationSettingsFragmentBinding((LinearLayout) rootView, menuMuteChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
