/*
 * Holds typed references to the views of a search bar layout: a card, a frame around an
 * emoji-capable text box, and two images. A caller gets an instance from either inflate overload,
 * which inflates the layout and passes its root to bind. A caller can also call bind directly on a
 * view already inflated from that layout. bind looks up each child by id, and the instance keeps
 * the found views in final fields for its lifetime.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class ActionbarChatActivitySearchv2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout boxEditText;

  @NonNull
  public final ImageView chatActionBarSearchArrow;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final EmojiEditText etSearch;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private ActionbarChatActivitySearchv2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout boxEditText, @NonNull ImageView chatActionBarSearchArrow,
      @NonNull CardView cvSearch, @NonNull EmojiEditText etSearch, @NonNull ImageView ivSearch) {
    this.rootView = rootView;
    this.boxEditText = boxEditText;
    this.chatActionBarSearchArrow = chatActionBarSearchArrow;
    this.cvSearch = cvSearch;
    this.etSearch = etSearch;
    this.ivSearch = ivSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarChatActivitySearchv2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build LayoutParams from, so the layout_
    // attributes on the root element are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarChatActivitySearchv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the parent only supplies LayoutParams.
    // The root is then added by hand so that bind gets the new root rather than the parent that
    // inflate would otherwise return. A true flag with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.actionbar_chat_activity_searchv2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarChatActivitySearchv2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out, id
    // names exactly that view. The order here decides which id is reported when several are
    // missing.
    missingId: {
      id = R.id.boxEditText;
      FrameLayout boxEditText = ViewBindings.findChildViewById(rootView, id);
      if (boxEditText == null) {
        break missingId;
      }

      id = R.id.chatActionBarSearchArrow;
      ImageView chatActionBarSearchArrow = ViewBindings.findChildViewById(rootView, id);
      if (chatActionBarSearchArrow == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EmojiEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // The cast requires the given root to be a RelativeLayout; any other view class throws
      // ClassCastException here.
      return new ActionbarChatActivitySearchv2Binding((RelativeLayout) rootView, boxEditText,
          chatActionBarSearchArrow, cvSearch, etSearch, ivSearch);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form, so with the
    // text box absent the message ends in id/etSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
