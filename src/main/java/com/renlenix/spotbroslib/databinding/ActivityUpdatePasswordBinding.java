/*
 * Gives typed access to the activity_update_password layout: two EditText inputs, two
 * ImageButtons, two TextViews and two separator Views under a LinearLayout root. Callers get an
 * instance from an inflate overload, which creates the layout and delegates to bind, or call bind
 * directly on an existing view. bind checks the eight children in a fixed order and either builds
 * the binding or throws on the first absent id. Every field is final and assigned once in the
 * private constructor.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ActivityUpdatePasswordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton iconShowPass;

  @NonNull
  public final ImageButton iconShowPassConfirm;

  @NonNull
  public final TextView msgForcingPassword;

  /**
   * Found through the layout id separator_line, so the id's underscore spelling differs from the
   * camel-case field name.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final View separatorLine2;

  @NonNull
  public final TextView textDescriptionErrorHelp;

  @NonNull
  public final EditText textEditUpdatePassword;

  @NonNull
  public final EditText textEditUpdatePasswordConfirm;

  private ActivityUpdatePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton iconShowPass, @NonNull ImageButton iconShowPassConfirm,
      @NonNull TextView msgForcingPassword, @NonNull View separatorLine,
      @NonNull View separatorLine2, @NonNull TextView textDescriptionErrorHelp,
      @NonNull EditText textEditUpdatePassword, @NonNull EditText textEditUpdatePasswordConfirm) {
    this.rootView = rootView;
    this.iconShowPass = iconShowPass;
    this.iconShowPassConfirm = iconShowPassConfirm;
    this.msgForcingPassword = msgForcingPassword;
    this.separatorLine = separatorLine;
    this.separatorLine2 = separatorLine2;
    this.textDescriptionErrorHelp = textDescriptionErrorHelp;
    this.textEditUpdatePassword = textEditUpdatePassword;
    this.textEditUpdatePasswordConfirm = textEditUpdatePasswordConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached root. With no parent, the root's XML layout attributes are not
    // turned into LayoutParams, so whoever adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update_password, parent, false);
    // Attaching after inflation, rather than passing true to the inflater, keeps the reference on
    // the layout root. Inflating with true would return the parent, and bind would then search the
    // wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePasswordBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in field order, and whichever child is missing first decides the id reported.
      // For example, if both confirm views are absent, only iconShowPassConfirm is named.
      id = R.id.iconShowPass;
      ImageButton iconShowPass = ViewBindings.findChildViewById(rootView, id);
      if (iconShowPass == null) {
        break missingId;
      }

      id = R.id.iconShowPassConfirm;
      ImageButton iconShowPassConfirm = ViewBindings.findChildViewById(rootView, id);
      if (iconShowPassConfirm == null) {
        break missingId;
      }

      // The id is msg_forcing_password while the field is msgForcingPassword, so renaming either
      // side needs this reference updated.
      id = R.id.msg_forcing_password;
      TextView msgForcingPassword = ViewBindings.findChildViewById(rootView, id);
      if (msgForcingPassword == null) {
        break missingId;
      }

      id = R.id.separator_line;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      // The trailing "_2" in the id becomes the "2" suffix of separatorLine2.
      id = R.id.separator_line_2;
      View separatorLine2 = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine2 == null) {
        break missingId;
      }

      id = R.id.textDescriptionErrorHelp;
      TextView textDescriptionErrorHelp = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionErrorHelp == null) {
        break missingId;
      }

      id = R.id.textEditUpdatePassword;
      EditText textEditUpdatePassword = ViewBindings.findChildViewById(rootView, id);
      if (textEditUpdatePassword == null) {
        break missingId;
      }

      id = R.id.textEditUpdatePasswordConfirm;
      EditText textEditUpdatePasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textEditUpdatePasswordConfirm == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all eight lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new ActivityUpdatePasswordBinding((LinearLayout) rootView, iconShowPass,
          iconShowPassConfirm, msgForcingPassword, separatorLine, separatorLine2,
          textDescriptionErrorHelp, textEditUpdatePassword, textEditUpdatePasswordConfirm);
    }
    // Reached only through a break. id still holds the last assigned lookup, which is the one that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
