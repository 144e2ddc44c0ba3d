/*
 * Inflates the activity_chat_v2 layout, or wraps a view that is already inflated, and finds each
 * required child by resource ID so callers can reach the views without repeated lookups. Both
 * inflate overloads end in bind. bind checks the children one at a time in a fixed order and stops
 * at the first one that is absent, throwing NullPointerException with that ID. The nested
 * boxMessageAndBtns view is wrapped by ViewChatBinding.bind, so callers reach its children through
 * that child binding. Once built, an instance only holds final view references and keeps no other
 * state.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.renlenix.spotbroslib.R;

public final class ChatV2Binding implements ViewBinding {
  /**
   * Root returned by getRoot. It is the same object as the public rootView field, because bind
   * passes the cast root view to both constructor parameters.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatTextView activeCallStrip;

  @NonNull
  public final FrameLayout attachmentWindowsPreview;

  @NonNull
  public final AppCompatImageView background;

  /**
   * Child binding rather than a raw view: ViewChatBinding.bind has already run on the nested
   * layout by the time this binding exists.
   */
  @NonNull
  public final ViewChatBinding boxMessageAndBtns;

  @NonNull
  public final FrameLayout boxUserShareLocation;

  @NonNull
  public final ConstraintLayout btnActionsAda;

  @NonNull
  public final AppCompatTextView chatDateTextView;

  @NonNull
  public final LinearLayout chatStripsView;

  @NonNull
  public final AppCompatTextView crossCompanyGroupWarn;

  @NonNull
  public final AppCompatImageView iconShareLocationOff;

  @NonNull
  public final AppCompatImageView iconShareLocationOff2;

  @NonNull
  public final AppCompatImageView iconShareLocationOn;

  /**
   * Exposes the root RelativeLayout under the name rootView; it is the same instance that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout meetFragment;

  @NonNull
  public final FrameLayout moreMessage;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView rvUserShareLocation;

  @NonNull
  public final ImageButton scrollDownButton;

  @NonNull
  public final AppCompatTextView txtMoreMessage;

  @NonNull
  public final View viewSeparatorIsland;

  @NonNull
  public final LinearLayout topBanner;

  @NonNull
  public final LinearLayout bottomBanner;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many parameters share a type, so swapping two of them would still compile; keep the order in
   * step with the call in bind.
   */
  private ChatV2Binding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView activeCallStrip,
      @NonNull FrameLayout attachmentWindowsPreview, @NonNull AppCompatImageView background,
      @NonNull ViewChatBinding boxMessageAndBtns, @NonNull FrameLayout boxUserShareLocation,
      @NonNull ConstraintLayout btnActionsAda, @NonNull AppCompatTextView chatDateTextView,
      @NonNull LinearLayout chatStripsView, @NonNull AppCompatTextView crossCompanyGroupWarn,
      @NonNull AppCompatImageView iconShareLocationOff,
      @NonNull AppCompatImageView iconShareLocationOff2,
      @NonNull AppCompatImageView iconShareLocationOn, @NonNull RelativeLayout rootView2,
      @NonNull FrameLayout meetFragment, @NonNull FrameLayout moreMessage,
      @NonNull PlayerView playerView, @NonNull RecyclerView rvUserShareLocation,
      @NonNull ImageButton scrollDownButton, @NonNull AppCompatTextView txtMoreMessage,
      @NonNull View viewSeparatorIsland,
      @NonNull LinearLayout topBanner,
      @NonNull LinearLayout bottomBanner,
      @NonNull LinearLayout headerLayout) {
    // The first parameter fills the private field behind getRoot, and rootView2 below fills the
    // public field; bind passes the same object for both.
    this.rootLayout = rootView;
    this.activeCallStrip = activeCallStrip;
    this.attachmentWindowsPreview = attachmentWindowsPreview;
    this.background = background;
    this.boxMessageAndBtns = boxMessageAndBtns;
    this.boxUserShareLocation = boxUserShareLocation;
    this.btnActionsAda = btnActionsAda;
    this.chatDateTextView = chatDateTextView;
    this.chatStripsView = chatStripsView;
    this.crossCompanyGroupWarn = crossCompanyGroupWarn;
    this.iconShareLocationOff = iconShareLocationOff;
    this.iconShareLocationOff2 = iconShareLocationOff2;
    this.iconShareLocationOn = iconShareLocationOn;
    this.rootView = rootView2;
    this.meetFragment = meetFragment;
    this.moreMessage = moreMessage;
    this.playerView = playerView;
    this.rvUserShareLocation = rvUserShareLocation;
    this.scrollDownButton = scrollDownButton;
    this.txtMoreMessage = txtMoreMessage;
    this.viewSeparatorIsland = viewSeparatorIsland;
    this.topBanner = topBanner;
    this.bottomBanner = bottomBanner;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChatV2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes are not turned into layout params, and
    // the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent. parent, when given, only supplies layout params; attaching is done by addView below,
    // so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_chat_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatV2Binding bind(@NonNull View rootView) {
    // On a missing view, id keeps its ID for the error message.
    int id;
    // Labeled block: each failed lookup breaks out to the throw at the end, so the return inside
    // runs only when every lookup succeeds.
    missingId: {
      id = R.id.activeCallStrip;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when none has the ID. The result is cast to the declared type, so a view of another type
      // fails with ClassCastException rather than null.
      AppCompatTextView activeCallStrip = ViewBindings.findChildViewById(rootView, id);
      if (activeCallStrip == null) {
        break missingId;
      }

      id = R.id.attachmentWindowsPreview;
      FrameLayout attachmentWindowsPreview = ViewBindings.findChildViewById(rootView, id);
      if (attachmentWindowsPreview == null) {
        break missingId;
      }

      id = R.id.background;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.boxMessageAndBtns;
      // Looked up as a plain View because only ViewChatBinding needs its concrete type.
      View boxMessageAndBtns = ViewBindings.findChildViewById(rootView, id);
      if (boxMessageAndBtns == null) {
        break missingId;
      }
      // Any exception thrown by ViewChatBinding.bind propagates out of this method rather than
      // through the missing-ID path below.
      ViewChatBinding binding_boxMessageAndBtns = ViewChatBinding.bind(boxMessageAndBtns);

      id = R.id.boxUserShareLocation;
      FrameLayout boxUserShareLocation = ViewBindings.findChildViewById(rootView, id);
      if (boxUserShareLocation == null) {
        break missingId;
      }

      id = R.id.btnActionsAda;
      ConstraintLayout btnActionsAda = ViewBindings.findChildViewById(rootView, id);
      if (btnActionsAda == null) {
        break missingId;
      }

      id = R.id.chatDateTextView;
      AppCompatTextView chatDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (chatDateTextView == null) {
        break missingId;
      }

      id = R.id.chatStripsView;
      LinearLayout chatStripsView = ViewBindings.findChildViewById(rootView, id);
      if (chatStripsView == null) {
        break missingId;
      }

      id = R.id.crossCompanyGroupWarn;
      AppCompatTextView crossCompanyGroupWarn = ViewBindings.findChildViewById(rootView, id);
      if (crossCompanyGroupWarn == null) {
        break missingId;
      }

      id = R.id.iconShareLocationOff;
      AppCompatImageView iconShareLocationOff = ViewBindings.findChildViewById(rootView, id);
      if (iconShareLocationOff == null) {
        break missingId;
      }

      id = R.id.iconShareLocationOff2;
      AppCompatImageView iconShareLocationOff2 = ViewBindings.findChildViewById(rootView, id);
      if (iconShareLocationOff2 == null) {
        break missingId;
      }

      id = R.id.iconShareLocationOn;
      AppCompatImageView iconShareLocationOn = ViewBindings.findChildViewById(rootView, id);
      if (iconShareLocationOn == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so id is not updated here. This cast
      // throws ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      // The resource ID is meet_fragment while the field is meetFragment; search layouts by the
      // ID, not the field name. The same holds for player_view below.
      id = R.id.meet_fragment;
      FrameLayout meetFragment = ViewBindings.findChildViewById(rootView, id);
      if (meetFragment == null) {
        break missingId;
      }

      id = R.id.moreMessage;
      FrameLayout moreMessage = ViewBindings.findChildViewById(rootView, id);
      if (moreMessage == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rvUserShareLocation;
      RecyclerView rvUserShareLocation = ViewBindings.findChildViewById(rootView, id);
      if (rvUserShareLocation == null) {
        break missingId;
      }

      id = R.id.scrollDownButton;
      ImageButton scrollDownButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollDownButton == null) {
        break missingId;
      }

      id = R.id.txtMoreMessage;
      AppCompatTextView txtMoreMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMoreMessage == null) {
        break missingId;
      }

      id = R.id.viewSeparatorIsland;
      View viewSeparatorIsland = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorIsland == null) {
        break missingId;
      }

      id = R.id.topBanner;
      LinearLayout topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      id = R.id.bottomBanner;
      LinearLayout bottomBanner = ViewBindings.findChildViewById(rootView, id);
      if (bottomBanner == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root is cast here and
      // again as rootView2 above, so both root fields end up holding one object.
      return new ChatV2Binding((RelativeLayout) rootView, activeCallStrip, attachmentWindowsPreview,
          background, binding_boxMessageAndBtns, boxUserShareLocation, btnActionsAda,
          chatDateTextView, chatStripsView, crossCompanyGroupWarn, iconShareLocationOff,
          iconShareLocationOff2, iconShareLocationOn, rootView2, meetFragment, moreMessage,
          playerView, rvUserShareLocation, scrollDownButton, txtMoreMessage, viewSeparatorIsland, topBanner, bottomBanner, headerLayout);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // points at the exact view. It throws Resources.NotFoundException if the ID is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported, because the lookups stop there. An unchecked
    // exception means callers need no try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
