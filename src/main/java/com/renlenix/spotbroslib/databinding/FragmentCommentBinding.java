/*
 * Exposes typed references to the views of the fragment_comment layout, whose root is a
 * FrameLayout. inflate builds the view tree and passes it to bind. bind looks up each child by id,
 * wraps the included boxCommentAndBtns layout in a ViewChatBinding, and feeds them all to the
 * private constructor. The root is exposed twice, through getRoot and the public rootFrameLayout
 * field, both holding the same object. A missing child view makes bind throw a
 * NullPointerException naming the first id it could not find.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundComment;

  @NonNull
  public final ConstraintLayout boxBtnWatched;

  /**
   * A binding of an included layout; its children are reached through its own fields, not through
   * separate fields here.
   */
  @NonNull
  public final ViewChatBinding boxCommentAndBtns;

  @NonNull
  public final AppCompatImageView btnWatchedOff;

  @NonNull
  public final AppCompatImageView btnWatchedOn;

  /**
   * Same object as rootView, exposed as a public field; it is taken from the root itself, not
   * looked up by id.
   */
  @NonNull
  public final FrameLayout rootFrameLayout;

  @NonNull
  public final ProgressBar pbSending;

  private FragmentCommentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView backgroundComment, @NonNull ConstraintLayout boxBtnWatched,
      @NonNull ViewChatBinding boxCommentAndBtns, @NonNull AppCompatImageView btnWatchedOff,
      @NonNull AppCompatImageView btnWatchedOn, @NonNull FrameLayout rootFrameLayout,
      @NonNull ProgressBar pbSending) {
    this.rootView = rootView;
    this.backgroundComment = backgroundComment;
    this.boxBtnWatched = boxBtnWatched;
    this.boxCommentAndBtns = boxCommentAndBtns;
    this.btnWatchedOff = btnWatchedOff;
    this.btnWatchedOn = btnWatchedOn;
    this.rootFrameLayout = rootFrameLayout;
    this.pbSending = pbSending;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that root is the FrameLayout bind expects, then attaches
   * by hand. If attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order and stop at the first missing view. For example, if
   * btnWatchedOn is absent, id is R.id.btnWatchedOn at the break, so pbSending is never searched
   * and the message names btnWatchedOn.
   */
  @NonNull
  public static FragmentCommentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.backgroundComment;
      AppCompatImageView backgroundComment = ViewBindings.findChildViewById(rootView, id);
      if (backgroundComment == null) {
        break missingId;
      }

      id = R.id.boxBtnWatched;
      ConstraintLayout boxBtnWatched = ViewBindings.findChildViewById(rootView, id);
      if (boxBtnWatched == null) {
        break missingId;
      }

      id = R.id.boxCommentAndBtns;
      // Fetched as a plain View because it roots an included layout, which ViewChatBinding.bind
      // then wraps.
      View boxCommentAndBtns = ViewBindings.findChildViewById(rootView, id);
      if (boxCommentAndBtns == null) {
        break missingId;
      }
      ViewChatBinding binding_boxCommentAndBtns = ViewChatBinding.bind(boxCommentAndBtns);

      id = R.id.btnWatchedOff;
      AppCompatImageView btnWatchedOff = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchedOff == null) {
        break missingId;
      }

      id = R.id.btnWatchedOn;
      AppCompatImageView btnWatchedOn = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchedOn == null) {
        break missingId;
      }

      // No id lookup here: the root itself serves as rootFrameLayout, so id keeps its previous
      // value and this step can never cause the break. The cast needs a FrameLayout root.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      id = R.id.pbSending;
      ProgressBar pbSending = ViewBindings.findChildViewById(rootView, id);
      if (pbSending == null) {
        break missingId;
      }

      return new FragmentCommentBinding((FrameLayout) rootView, backgroundComment, boxBtnWatched,
          binding_boxCommentAndBtns, btnWatchedOff, btnWatchedOn, rootFrameLayout, pbSending);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
