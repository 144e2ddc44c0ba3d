/*
 * Holds typed references to a list layout: a card, two image views and an emoji-capable search
 * text box, a frame containing a RecyclerView, a SpinnerWithText, and a text view named txtEmpty.
 * inflate creates the layout and passes its root to bind. bind checks eight ids in order and stops
 * at the first missing one. The instance then keeps those views in final fields, with getRoot
 * returning the LinearLayout root.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.SpinnerWithText;
import com.vanniktech.emoji.EmojiEditText;

public final class UserListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView commentBarPlaceHolder;

  @NonNull
  public final ImageView ivRemoveSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final EmojiEditText searchEditText;

  @NonNull
  public final SpinnerWithText spinner;

  @NonNull
  public final TextView txtEmpty;

  /**
   * Private, so every instance comes from bind with all eight views confirmed present.
   */
  private UserListActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CardView commentBarPlaceHolder, @NonNull ImageView ivRemoveSearch,
      @NonNull ImageView ivSearch, @NonNull FrameLayout listContainer,
      @NonNull RecyclerView rvMembers, @NonNull EmojiEditText searchEditText,
      @NonNull SpinnerWithText spinner, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.commentBarPlaceHolder = commentBarPlaceHolder;
    this.ivRemoveSearch = ivRemoveSearch;
    this.ivSearch = ivSearch;
    this.listContainer = listContainer;
    this.rvMembers = rvMembers;
    this.searchEditText = searchEditText;
    this.spinner = spinner;
    this.txtEmpty = txtEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved until the view is added to a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the list layout's root, then attaches by hand when
    // asked. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.user_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup, so a break leaves it holding the first view not found,
    // checked from commentBarPlaceHolder through txtEmpty.
    missingId: {
      id = R.id.commentBarPlaceHolder;
      CardView commentBarPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (commentBarPlaceHolder == null) {
        break missingId;
      }

      id = R.id.ivRemoveSearch;
      ImageView ivRemoveSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveSearch == null) {
        break missingId;
      }

      // Visibility does not matter here: a view marked GONE is still found by id; only an absent
      // id breaks out.
      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.rvMembers;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EmojiEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.spinner;
      // The lookup returns whatever view has this id, and assigning it to SpinnerWithText throws
      // ClassCastException if that view is of another class.
      SpinnerWithText spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.txtEmpty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other class throws ClassCastException.
      return new UserListActivityBinding((LinearLayout) rootView, commentBarPlaceHolder,
          ivRemoveSearch, ivSearch, listContainer, rvMembers, searchEditText, spinner, txtEmpty);
    }
    // Reached only by a break; the stored id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
