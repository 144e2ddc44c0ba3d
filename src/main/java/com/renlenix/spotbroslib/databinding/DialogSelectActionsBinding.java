/*
 * Binds the dialog_select_actions_ada layout, exposing six child views: two LinearLayout rows, an
 * icon, a separator, an EmojiTextView and a text view. The inflate overloads build the tree and
 * pass its root to bind, which looks the children up in a fixed order and builds the binding only
 * when all six are present; otherwise it throws a NullPointerException naming the first absent id.
 * Callers keep the binding and reach views through its final fields rather than repeated lookups.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class DialogSelectActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clearContext;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Typed as plain View, so the layout may put any widget under this id without breaking the
   * lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final EmojiTextView info;

  @NonNull
  public final AppCompatTextView voice;

  @NonNull
  public final LinearLayout voiceOver;

  private DialogSelectActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clearContext, @NonNull AppCompatImageView icon,
      @NonNull View separator, @NonNull EmojiTextView info, @NonNull AppCompatTextView voice,
      @NonNull LinearLayout voiceOver) {
    this.rootView = rootView;
    this.clearContext = clearContext;
    this.icon = icon;
    this.separator = separator;
    this.info = info;
    this.voice = voice;
    this.voiceOver = voiceOver;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attachToParent is true; parent then only supplies
    // layout params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_select_actions_ada, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectActionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookup order decides which id a broken layout reports: if both txtInfo and txtVoz are
    // absent, only R.id.txtInfo is named because its break comes first.
    missingId: {
      id = R.id.clearContext;
      LinearLayout clearContext = ViewBindings.findChildViewById(rootView, id);
      if (clearContext == null) {
        break missingId;
      }

      id = R.id.iconVoice;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.separatorClearContext;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      EmojiTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.txtVoz;
      AppCompatTextView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      id = R.id.voiceOver;
      LinearLayout voiceOver = ViewBindings.findChildViewById(rootView, id);
      if (voiceOver == null) {
        break missingId;
      }

      // The cast throws ClassCastException for any root other than a LinearLayout; the private
      // constructor is reached only here, so every instance has all six fields non-null.
      return new DialogSelectActionsBinding((LinearLayout) rootView, clearContext, icon, separator,
          info, voice, voiceOver);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
