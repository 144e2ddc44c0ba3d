/*
 * Binds the application_chat_button_bar layout to six ApplicationChatButton fields (back, compose,
 * forward, home, inbox and settings) under a LinearLayout root. inflate builds the tree and passes
 * it to bind. bind finds each button in that order and throws with the name of the first one that
 * is absent. The private constructor stores them only when all six are present.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.ApplicationChatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatButtonBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ApplicationChatButton backButton;

  @NonNull
  public final ApplicationChatButton composeButton;

  @NonNull
  public final ApplicationChatButton forwardButton;

  @NonNull
  public final ApplicationChatButton homeButton;

  @NonNull
  public final ApplicationChatButton inboxButton;

  @NonNull
  public final ApplicationChatButton settingsButton;

  private ChatButtonBarBinding(@NonNull LinearLayout rootView,
      @NonNull ApplicationChatButton backButton, @NonNull ApplicationChatButton composeButton,
      @NonNull ApplicationChatButton forwardButton, @NonNull ApplicationChatButton homeButton,
      @NonNull ApplicationChatButton inboxButton, @NonNull ApplicationChatButton settingsButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.composeButton = composeButton;
    this.forwardButton = forwardButton;
    this.homeButton = homeButton;
    this.inboxButton = inboxButton;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the parent shape the root's layout params, and
    // bind still sees the inflated root. attachToParent then adds it by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.application_chat_button_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatButtonBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.backButton;
      // A view with this id but of another class fails at this assignment with ClassCastException,
      // not with the missing-view error below.
      ApplicationChatButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.composeButton;
      ApplicationChatButton composeButton = ViewBindings.findChildViewById(rootView, id);
      if (composeButton == null) {
        break missingId;
      }

      id = R.id.forwardButton;
      ApplicationChatButton forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.homeButton;
      ApplicationChatButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.inboxButton;
      ApplicationChatButton inboxButton = ViewBindings.findChildViewById(rootView, id);
      if (inboxButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ApplicationChatButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. All six have the same type, so a
      // swap would still compile but wire the wrong button.
      return new ChatButtonBarBinding((LinearLayout) rootView, backButton, composeButton,
          forwardButton, homeButton, inboxButton, settingsButton);
    }
    // Reached only through a break, so id names the button that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
