/*
 * Gives typed access to the generic profile-value editor layout,
 * activity_edit_profile_values_generic, whose root is a LinearLayout. The inflate overloads build
 * the tree, and bind resolves headerLayout, separator_line, textContCharacter, textDescriptionHelp
 * and textEditGeneric in that order. It throws with the first id it cannot find. The instance
 * holds the same view objects, so any change a caller makes through a field acts on the live
 * views.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the header and the four views of the profile-value editor. None can be null once bind
 * returns.
 */
public final class EditProfileValuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Backed by the id separator_line, the only id here whose spelling differs from its field name.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView textContCharacter;

  @NonNull
  public final TextView textDescriptionHelp;

  @NonNull
  public final EditText textEditGeneric;

  private EditProfileValuesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull View separatorLine,
      @NonNull TextView textContCharacter, @NonNull TextView textDescriptionHelp,
      @NonNull EditText textEditGeneric) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.separatorLine = separatorLine;
    this.textContCharacter = textContCharacter;
    this.textDescriptionHelp = textDescriptionHelp;
    this.textEditGeneric = textEditGeneric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileValuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and is attached afterwards only on request, so a null parent
    // works while attachToParent is false.
    View root = inflater.inflate(R.layout.activity_edit_profile_values_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileValuesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // Looks up separator_line, not separatorLine; renaming that id in the layout requires
      // changing this line.
      id = R.id.separator_line;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.textContCharacter;
      TextView textContCharacter = ViewBindings.findChildViewById(rootView, id);
      if (textContCharacter == null) {
        break missingId;
      }

      id = R.id.textDescriptionHelp;
      TextView textDescriptionHelp = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionHelp == null) {
        break missingId;
      }

      id = R.id.textEditGeneric;
      // The field is typed EditText, so the view under this id must be an EditText or a subclass
      // of it.
      EditText textEditGeneric = ViewBindings.findChildViewById(rootView, id);
      if (textEditGeneric == null) {
        break missingId;
      }

      // The root is cast rather than searched for: the view passed to bind must itself be the
      // layout's LinearLayout root.
      return new EditProfileValuesBinding((LinearLayout) rootView, headerLayout, separatorLine, textContCharacter,
          textDescriptionHelp, textEditGeneric);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
