/*
 * Gives typed access to the views of the signup_enter_password layout, with one final field per
 * required child. inflate creates the layout and hands its root to bind. bind looks up the seven
 * children in a fixed order and either returns a binding with all of them set or throws, naming
 * the first one not found. The root must be a LinearLayout for the final cast to succeed.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class SignupEnterPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final TextView backLink;

  @NonNull
  public final TextView backLinkQuestion;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final EditText password;

  /**
   * Private so that only bind creates instances, after every child has been found non-null.
   */
  private SignupEnterPasswordBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backBtn,
      @NonNull TextView backLink, @NonNull TextView backLinkQuestion, @NonNull TextView email,
      @NonNull TextView instructions, @NonNull Button nextBtn, @NonNull EditText password) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backLink = backLink;
    this.backLinkQuestion = backLinkQuestion;
    this.email = email;
    this.instructions = instructions;
    this.nextBtn = nextBtn;
    this.password = password;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupEnterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupEnterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, and parent only supplies
    // layout params. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.signup_enter_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupEnterPasswordBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // A break from any check skips the return and leaves id set to the view just looked for. For
    // example, if nextBtn is missing, the break happens after backBtn through instructions were
    // found, and the message names R.id.nextBtn.
    missingId: {
      id = R.id.backBtn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.backLink;
      TextView backLink = ViewBindings.findChildViewById(rootView, id);
      if (backLink == null) {
        break missingId;
      }

      id = R.id.backLinkQuestion;
      TextView backLinkQuestion = ViewBindings.findChildViewById(rootView, id);
      if (backLinkQuestion == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root that is not a LinearLayout but
      // has all seven children therefore throws ClassCastException here rather than the
      // missing-view error.
      return new SignupEnterPasswordBinding((LinearLayout) rootView, backBtn, backLink,
          backLinkQuestion, email, instructions, nextBtn, password);
    }
    // The resource name, not the raw number, goes into the message, and the throw is a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
