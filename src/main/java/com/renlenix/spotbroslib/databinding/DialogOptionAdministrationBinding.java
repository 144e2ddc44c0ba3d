/*
 * Inflates dialog_option_administration and binds its two option rows, a separator and an emoji
 * title under a LinearLayout root. Both inflate overloads lead into bind, which looks up each
 * child by id in a fixed order. It either returns a binding holding all four children plus the
 * root, or throws naming the first id it could not find. The fields are final and set only in the
 * constructor, so one binding maps to one view tree.
 */
package com.renlenix.spotbroslib.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vanniktech.emoji.EmojiTextView;

public final class DialogOptionAdministrationBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  /**
   * Both option rows are bound as LinearLayout, so the layout must declare them as LinearLayout or
   * a subclass; any other type fails the assignment in bind with ClassCastException.
   */
  @androidx.annotation.NonNull
  public final LinearLayout administrateAdmins;

  @androidx.annotation.NonNull
  public final LinearLayout administrateBans;

  /**
   * Held as a plain View; bind only requires that a view with this id exists.
   */
  @androidx.annotation.NonNull
  public final View separator;

  /**
   * EmojiTextView comes from the vanniktech emoji library, so the layout must declare that class,
   * or a subclass, for this id.
   */
  @androidx.annotation.NonNull
  public final EmojiTextView titleAdministrate;

  private DialogOptionAdministrationBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull LinearLayout administrateAdmins,
      @androidx.annotation.NonNull LinearLayout administrateBans, @androidx.annotation.NonNull View separator,
      @androidx.annotation.NonNull EmojiTextView titleAdministrate) {
    this.rootView = rootView;
    this.administrateAdmins = administrateAdmins;
    this.administrateBans = administrateBans;
    this.separator = separator;
    this.titleAdministrate = titleAdministrate;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DialogOptionAdministrationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Returns a root with no parent; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static DialogOptionAdministrationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false takes layout params from parent without attaching the view; attaching
    // is done below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(com.renlenix.spotbroslib.R.layout.dialog_option_administration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DialogOptionAdministrationBinding bind(@androidx.annotation.NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The order of lookups decides which id is reported. If both separator and titleAdministrate
    // are missing, the break happens at separator and titleAdministrate is never checked.
    missingId: {
      id = com.renlenix.spotbroslib.R.id.administrateAdmins;
      LinearLayout administrateAdmins = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (administrateAdmins == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.administrateBans;
      LinearLayout administrateBans = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (administrateBans == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.separator;
      View separator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.titleAdministrate;
      EmojiTextView titleAdministrate = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleAdministrate == null) {
        break missingId;
      }

      return new DialogOptionAdministrationBinding((LinearLayout) rootView, administrateAdmins,
          administrateBans, separator, titleAdministrate);
    }
    // Reached only via a break, with id holding the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
