/*
 * Binds the title_view_meeting layout, an arrow button and an emoji title inside a relative
 * layout, to typed fields. The two inflate overloads both finish in bind, which looks up both
 * children under the root. It fails with the resource name of the first child missing. Once an
 * instance is built, both fields are non-null.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleViewMeetingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton arrowButton;

  @NonNull
  public final EmojiTextView titleView;

  private TitleViewMeetingBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton arrowButton,
      @NonNull EmojiTextView titleView) {
    this.rootView = rootView;
    this.arrowButton = arrowButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleViewMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleViewMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent set layout parameters without attaching; the explicit addView
    // follows only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.title_view_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleViewMeetingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The arrow is looked up first, so if both views are absent the exception names
      // chatActionBarArrow rather than title.
      id = R.id.chatActionBarArrow;
      ImageButton arrowButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowButton == null) {
        break missingId;
      }

      id = R.id.title;
      EmojiTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new TitleViewMeetingBinding((RelativeLayout) rootView, arrowButton, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
