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

import com.renlenix.spotbroslib.R.Id;
import com.renlenix.spotbroslib.R.Layout2;

import m1.b_2;
import m1.c_2;

/**
 * Binding for fragment_comment. Its FrameLayout root is exposed twice, through b() and
 * rootFrameLayout, and both are the same object.
 */
public final class FragmentCommentBinding implements b_2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundComment;

  @NonNull
  public final ConstraintLayout boxBtnWatched;

  /**
   * The included layout is held as its own binding, and its views are reached through it.
   */
  @NonNull
  public final ViewChatBinding boxCommentAndBtns;

  @NonNull
  public final AppCompatImageView btnWatchedOff;

  @NonNull
  public final AppCompatImageView btnWatchedOn;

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
  public FrameLayout b() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same detached inflate as the other bindings. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(Layout2.fragment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = Id.backgroundComment;
      AppCompatImageView backgroundComment = c_2.a(rootView, id);
      if (backgroundComment == null) {
        break missingId;
      }

      id = Id.boxBtnWatched;
      ConstraintLayout boxBtnWatched = c_2.a(rootView, id);
      if (boxBtnWatched == null) {
        break missingId;
      }

      id = Id.boxCommentAndBtns;
      View boxCommentAndBtns = c_2.a(rootView, id);
      if (boxCommentAndBtns == null) {
        break missingId;
      }
      // ViewChatBinding.bind checks the included layout's own views and may throw before
      // btnWatchedOff is tried.
      ViewChatBinding binding_boxCommentAndBtns = ViewChatBinding.bind(boxCommentAndBtns);

      id = Id.btnWatchedOff;
      AppCompatImageView btnWatchedOff = c_2.a(rootView, id);
      if (btnWatchedOff == null) {
        break missingId;
      }

      id = Id.btnWatchedOn;
      AppCompatImageView btnWatchedOn = c_2.a(rootView, id);
      if (btnWatchedOn == null) {
        break missingId;
      }

      // No lookup happens here because this view is the root itself, so id is left unchanged. The
      // cast runs before pbSending is checked, so a root of another type throws ClassCastException
      // even when pbSending is missing.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      id = Id.pbSending;
      ProgressBar pbSending = c_2.a(rootView, id);
      if (pbSending == null) {
        break missingId;
      }

      return new FragmentCommentBinding((FrameLayout) rootView, backgroundComment, boxBtnWatched,
          binding_boxCommentAndBtns, btnWatchedOff, btnWatchedOn, rootFrameLayout, pbSending);
    }
    // id still holds the last id tried, which is the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
