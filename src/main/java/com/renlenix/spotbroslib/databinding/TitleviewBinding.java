package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

/**
 * A view binding for the layout defined in {@code res/layout/titleview.xml}.
 * <p>
 * Use {@link #inflate(LayoutInflater)}, {@link #inflate(LayoutInflater, ViewGroup, boolean)} or
 * {@link #bind(View)} to create instances.
 */
public final class TitleviewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final ImageButton backButton;

  @androidx.annotation.NonNull
  public final ImageView actionBarImage;

  @androidx.annotation.NonNull
  public final LinearLayout tapHereLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout navigationLayout;

  @androidx.annotation.NonNull
  public final EmojiTextView titleView;

  @androidx.annotation.NonNull
  public final TextView tapHereText;

  /**
   * Private, so every instance comes from bind, where all six children were looked up and found
   * non-null.
   */
  private TitleviewBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull ImageButton backButton,
      @androidx.annotation.NonNull ImageView actionBarImage,
      @androidx.annotation.NonNull LinearLayout tapHereLayout,
      @androidx.annotation.NonNull ConstraintLayout navigationLayout,
      @androidx.annotation.NonNull EmojiTextView titleView, @androidx.annotation.NonNull TextView tapHereText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.actionBarImage = actionBarImage;
    this.tapHereLayout = tapHereLayout;
    this.navigationLayout = navigationLayout;
    this.titleView = titleView;
    this.tapHereText = tapHereText;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds a new instance of this binding to it.
   *
   * @param inflater The inflater to use.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static TitleviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds a new instance of this binding to it.
   *
   * @param inflater The inflater to use.
   * @param parent The parent used for the layout parameters, and to attach to if requested.
   * @param attachToParent {@code true} if the inflated layout should be attached to the specified parent, {@code false} otherwise.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static TitleviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root instead of parent, which bind needs.
    // Parent still supplies layout params.
    View root = inflater.inflate(R.layout.titleview, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given root view to a new instance of this binding.
   *
   * @param rootView The root view of the layout.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static TitleviewBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order. When several views are missing, the error names only the
      // first one in this sequence.
      id = R.id.chatActionBarArrow;
      // Field names do not match the IDs: backButton is bound to chatActionBarArrow, and
      // navigationLayout to navigationBackButtonChatRoom.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chatActionBarImageView;
      ImageView actionBarImage = ViewBindings.findChildViewById(rootView, id);
      if (actionBarImage == null) {
        break missingId;
      }

      id = R.id.llTapHere;
      LinearLayout tapHereLayout = ViewBindings.findChildViewById(rootView, id);
      if (tapHereLayout == null) {
        break missingId;
      }

      id = R.id.navigationBackButtonChatRoom;
      ConstraintLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = R.id.title;
      // A view with this ID that is not an EmojiTextView throws ClassCastException here instead of
      // the missing-view error.
      EmojiTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvTapHere;
      TextView tapHereText = ViewBindings.findChildViewById(rootView, id);
      if (tapHereText == null) {
        break missingId;
      }

      // The root is cast last. A root that is not a RelativeLayout throws ClassCastException after
      // all six children were found.
      return new TitleviewBinding((RelativeLayout) rootView, backButton, actionBarImage,
          tapHereLayout, navigationLayout, titleView, tapHereText);
    }
    // Reached only through a break. At that point id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
