/*
 * Holds typed references to the child views of the chats_fragment_v2 layout, so callers reach them
 * as fields instead of looking each one up. The inflate overloads build the view tree and pass its
 * root to bind. bind finds every required view by id under that root, wraps the included search
 * bar in a SearchChatsBarBinding, and hands everything to the private constructor. An instance can
 * only come from bind, so every field is set once and is non-null. If any view is missing, bind
 * throws before a binding exists.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatsFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the passed view to ConstraintLayout
   * only after all lookups succeed, so a root of another type fails at that point with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout auxBtnChatGpt;

  @NonNull
  public final FrameLayout boxMsgCopilot;

  @NonNull
  public final FloatingActionButton btnChatGpt;

  @NonNull
  public final FloatingActionButton fabChatFragment;

  @NonNull
  public final AppCompatImageView iaBackgroundMicrophone;

  @NonNull
  public final AppCompatImageView iaMicrophone;

  @NonNull
  public final AppCompatImageView iaWave;

  @NonNull
  public final AppCompatImageView iaWave2;

  @NonNull
  public final AppCompatImageView iaWave3;

  @NonNull
  public final AppCompatImageView iaWave4;

  @NonNull
  public final ImageView iconExplainText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llExplainText;

  @NonNull
  public final ProgressBar pbIxnoLinGpt;

  @NonNull
  public final RecyclerView rvChatsFragment;

  /**
   * A binding of an included layout rather than a view; the included layout's own children are
   * reached through its fields.
   */
  @NonNull
  public final SearchChatsBarBinding searchEmptyContact;

  @NonNull
  public final FrameLayout slideCancelSpeech;

  @NonNull
  public final AppCompatTextView txtMsgCopilot;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private ChatsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout auxBtnChatGpt, @NonNull FrameLayout boxMsgCopilot,
      @NonNull FloatingActionButton btnChatGpt, @NonNull FloatingActionButton fabChatFragment,
      @NonNull AppCompatImageView iaBackgroundMicrophone,
      @NonNull AppCompatImageView iaMicrophone, @NonNull AppCompatImageView iaWave,
      @NonNull AppCompatImageView iaWave2, @NonNull AppCompatImageView iaWave3,
      @NonNull AppCompatImageView iaWave4, @NonNull ImageView iconExplainText,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llExplainText,
      @NonNull ProgressBar pbIxnoLinGpt, @NonNull RecyclerView rvChatsFragment,
      @NonNull SearchChatsBarBinding searchEmptyContact, @NonNull FrameLayout slideCancelSpeech,
      @NonNull AppCompatTextView txtMsgCopilot) {
    this.rootView = rootView;
    this.auxBtnChatGpt = auxBtnChatGpt;
    this.boxMsgCopilot = boxMsgCopilot;
    this.btnChatGpt = btnChatGpt;
    this.fabChatFragment = fabChatFragment;
    this.iaBackgroundMicrophone = iaBackgroundMicrophone;
    this.iaMicrophone = iaMicrophone;
    this.iaWave = iaWave;
    this.iaWave2 = iaWave2;
    this.iaWave3 = iaWave3;
    this.iaWave4 = iaWave4;
    this.iconExplainText = iconExplainText;
    this.linearLayout = linearLayout;
    this.llExplainText = llExplainText;
    this.pbIxnoLinGpt = pbIxnoLinGpt;
    this.rvChatsFragment = rvChatsFragment;
    this.searchEmptyContact = searchEmptyContact;
    this.slideCancelSpeech = slideCancelSpeech;
    this.txtMsgCopilot = txtMsgCopilot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from a parent and is not attached anywhere.
   */
  @NonNull
  public static ChatsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand afterward. This keeps root as the
   * layout's own top view, which bind needs; inflating with attachment would return the parent
   * instead. Passing the parent still lets the inflater build layout params for the root. If
   * attachToParent is true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ChatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chats_fragment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required views in declaration order and builds the binding only if all are present,
   * reporting the first missing one. For example, if iaWave3 is absent, id holds R.id.iaWave3 at
   * the break and the exception names that resource. iaWave4 and every later view are never
   * searched.
   */
  @NonNull
  public static ChatsFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The id in the layout is auxBtnChatGPT, while callers use the field spelled auxBtnChatGpt.
      id = R.id.auxBtnChatGPT;
      FrameLayout auxBtnChatGpt = ViewBindings.findChildViewById(rootView, id);
      if (auxBtnChatGpt == null) {
        break missingId;
      }

      id = R.id.boxMsgCopilot;
      FrameLayout boxMsgCopilot = ViewBindings.findChildViewById(rootView, id);
      if (boxMsgCopilot == null) {
        break missingId;
      }

      id = R.id.btnChatGpt;
      FloatingActionButton btnChatGpt = ViewBindings.findChildViewById(rootView, id);
      if (btnChatGpt == null) {
        break missingId;
      }

      id = R.id.fabChatFragment;
      FloatingActionButton fabChatFragment = ViewBindings.findChildViewById(rootView, id);
      if (fabChatFragment == null) {
        break missingId;
      }

      id = R.id.iaBackgroundMicrophone;
      AppCompatImageView iaBackgroundMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (iaBackgroundMicrophone == null) {
        break missingId;
      }

      id = R.id.iaMicrophone;
      AppCompatImageView iaMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (iaMicrophone == null) {
        break missingId;
      }

      id = R.id.iaWave;
      AppCompatImageView iaWave = ViewBindings.findChildViewById(rootView, id);
      if (iaWave == null) {
        break missingId;
      }

      id = R.id.iaWave2;
      AppCompatImageView iaWave2 = ViewBindings.findChildViewById(rootView, id);
      if (iaWave2 == null) {
        break missingId;
      }

      id = R.id.iaWave3;
      AppCompatImageView iaWave3 = ViewBindings.findChildViewById(rootView, id);
      if (iaWave3 == null) {
        break missingId;
      }

      id = R.id.iaWave4;
      AppCompatImageView iaWave4 = ViewBindings.findChildViewById(rootView, id);
      if (iaWave4 == null) {
        break missingId;
      }

      id = R.id.iconExplainText;
      ImageView iconExplainText = ViewBindings.findChildViewById(rootView, id);
      if (iconExplainText == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llExplainText;
      LinearLayout llExplainText = ViewBindings.findChildViewById(rootView, id);
      if (llExplainText == null) {
        break missingId;
      }

      // The layout id is pbIxnoLinGPT while the field is pbIxnoLinGpt, so the two must be renamed
      // separately.
      id = R.id.pbIxnoLinGPT;
      ProgressBar pbIxnoLinGpt = ViewBindings.findChildViewById(rootView, id);
      if (pbIxnoLinGpt == null) {
        break missingId;
      }

      id = R.id.rvChatsFragment;
      RecyclerView rvChatsFragment = ViewBindings.findChildViewById(rootView, id);
      if (rvChatsFragment == null) {
        break missingId;
      }

      id = R.id.searchEmptyContact;
      // Fetched as a plain View because it is the root of an included layout rather than a single
      // widget.
      View searchEmptyContact = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyContact == null) {
        break missingId;
      }
      // Any check of the included layout's own children happens inside SearchChatsBarBinding.bind,
      // not in the missingId block here.
      SearchChatsBarBinding binding_searchEmptyContact = SearchChatsBarBinding.bind(searchEmptyContact);

      id = R.id.slideCancelSpeech;
      FrameLayout slideCancelSpeech = ViewBindings.findChildViewById(rootView, id);
      if (slideCancelSpeech == null) {
        break missingId;
      }

      id = R.id.txtMsgCopilot;
      AppCompatTextView txtMsgCopilot = ViewBindings.findChildViewById(rootView, id);
      if (txtMsgCopilot == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so each argument is non-null.
      return new ChatsFragmentBinding((ConstraintLayout) rootView, auxBtnChatGpt, boxMsgCopilot,
          btnChatGpt, fabChatFragment, iaBackgroundMicrophone, iaMicrophone, iaWave, iaWave2,
          iaWave3, iaWave4, iconExplainText, linearLayout, llExplainText, pbIxnoLinGpt,
          rvChatsFragment, binding_searchEmptyContact, slideCancelSpeech, txtMsgCopilot);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // the view's resource name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
