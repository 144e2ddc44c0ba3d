/*
 * Binds the views of the activity_init_call layout to typed final fields so callers can use them
 * without repeated id lookups. Both inflate overloads end in bind, and a caller with an already
 * inflated root can call bind directly. bind looks up each required child by id in a fixed order
 * and casts it to its expected widget type. Only when every lookup succeeds does it pass them all
 * to the private constructor. The first id that finds no view stops the process with a
 * NullPointerException naming that id, so a partly filled binding is never returned.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one reference per required view of the layout plus the root. Every reference is set once
 * in the constructor and never changes, so a binding stays tied to the single view tree it was
 * built from.
 */
public final class ActivityInitCallBinding implements ViewBinding {
  /**
   * The inflated layout root, which bind casts to CoordinatorLayout; getRoot hands it out and it
   * is the same object as rootLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutAgenda;

  @NonNull
  public final NestedScrollView nestedScrollAgenda;

  @NonNull
  public final TextView about_contact;

  @NonNull
  public final LinearLayout addNewUser;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final FrameLayout boxEditText;

  @NonNull
  public final FrameLayout boxEditText2;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final CardView cvSearch2;

  @NonNull
  public final EmojiEditText etSearch;

  @NonNull
  public final EmojiEditText etSearch2;

  @NonNull
  public final ImageView iconCreateLink;

  @NonNull
  public final ImageView iconExplainText;

  @NonNull
  public final ImageView iconSecondSubtitleEmpty;

  @NonNull
  public final ImageView image_contact;

  @NonNull
  public final ImageView ivFilteredItems;

  @NonNull
  public final ImageView ivFilteredItems2;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSearch2;

  @NonNull
  public final LinearLayout llExplainText;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it always refers to the same
   * view as rootView.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final TextView name_contact;

  @NonNull
  public final LinearLayout newCreateLink;

  @NonNull
  public final ProgressBar progressLoadContact;

  @NonNull
  public final RecyclerView rvUsersAgenda;

  /**
   * Kept as a plain View because bind applies no cast to it, so any widget type with this id is
   * accepted.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCreateLink;

  @NonNull
  public final TextView tvShareLink;

  @NonNull
  public final TextView txtFirstSubtitleEmpty;

  @NonNull
  public final TextView txtSecondSubtitleEmpty;

  @NonNull
  public final TextView txtTitleEmpty;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned a non-null view. The argument order must match the field list exactly,
   * because every reference shares a type with others and a swapped argument would still compile.
   */
  private ActivityInitCallBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout linearLayoutAgenda, @NonNull NestedScrollView nestedScrollAgenda,
      @NonNull TextView about_contact, @NonNull LinearLayout addNewUser,
      @NonNull AppBarLayout appbarLayout, @NonNull FrameLayout boxEditText,
      @NonNull FrameLayout boxEditText2, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CardView cvSearch, @NonNull CardView cvSearch2, @NonNull EmojiEditText etSearch,
      @NonNull EmojiEditText etSearch2, @NonNull ImageView iconCreateLink,
      @NonNull ImageView iconExplainText, @NonNull ImageView iconSecondSubtitleEmpty,
      @NonNull ImageView image_contact, @NonNull ImageView ivFilteredItems,
      @NonNull ImageView ivFilteredItems2, @NonNull ImageView ivSearch,
      @NonNull ImageView ivSearch2, @NonNull LinearLayout llExplainText,
      @NonNull CoordinatorLayout rootLayout, @NonNull TextView name_contact,
      @NonNull LinearLayout newCreateLink, @NonNull ProgressBar progressLoadContact,
      @NonNull RecyclerView rvUsersAgenda, @NonNull View separatorLine, @NonNull Toolbar toolbar,
      @NonNull TextView tvCreateLink, @NonNull TextView tvShareLink,
      @NonNull TextView txtFirstSubtitleEmpty, @NonNull TextView txtSecondSubtitleEmpty,
      @NonNull TextView txtTitleEmpty) {
    this.rootView = rootView;
    this.linearLayoutAgenda = linearLayoutAgenda;
    this.nestedScrollAgenda = nestedScrollAgenda;
    this.about_contact = about_contact;
    this.addNewUser = addNewUser;
    this.appbarLayout = appbarLayout;
    this.boxEditText = boxEditText;
    this.boxEditText2 = boxEditText2;
    this.collapsingToolbar = collapsingToolbar;
    this.cvSearch = cvSearch;
    this.cvSearch2 = cvSearch2;
    this.etSearch = etSearch;
    this.etSearch2 = etSearch2;
    this.iconCreateLink = iconCreateLink;
    this.iconExplainText = iconExplainText;
    this.iconSecondSubtitleEmpty = iconSecondSubtitleEmpty;
    this.image_contact = image_contact;
    this.ivFilteredItems = ivFilteredItems;
    this.ivFilteredItems2 = ivFilteredItems2;
    this.ivSearch = ivSearch;
    this.ivSearch2 = ivSearch2;
    this.llExplainText = llExplainText;
    this.rootLayout = rootLayout;
    this.name_contact = name_contact;
    this.newCreateLink = newCreateLink;
    this.progressLoadContact = progressLoadContact;
    this.rvUsersAgenda = rvUsersAgenda;
    this.separatorLine = separatorLine;
    this.toolbar = toolbar;
    this.tvCreateLink = tvCreateLink;
    this.tvShareLink = tvShareLink;
    this.txtFirstSubtitleEmpty = txtFirstSubtitleEmpty;
    this.txtSecondSubtitleEmpty = txtSecondSubtitleEmpty;
    this.txtTitleEmpty = txtTitleEmpty;
  }

  /**
   * Returns the CoordinatorLayout root, typically what an activity passes to setContentView after
   * inflating.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root is detached and its layout
   * params come only from the layout itself.
   */
  @NonNull
  public static ActivityInitCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and builds the binding from it, optionally adding the new root to the
   * given parent.
   */
  @NonNull
  public static ActivityInitCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent, when given, supply layout params without
    // adding the view yet, so root stays the layout's own root rather than the parent. Adding it
    // by hand afterwards keeps the value passed to bind the layout root in both cases.
    View root = inflater.inflate(R.layout.activity_init_call, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Turns an inflated root into a binding, or throws if any required child is absent. rootView
   * must be the root of this layout; if it, or any found child, is not the expected widget type,
   * the cast throws ClassCastException instead.
   */
  @NonNull
  public static ActivityInitCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup writes its id into id before searching, so when a break leaves this block, id
    // still holds the id that was not found.
    missingId: {
      // Lookups run in the field order, so with several views missing only the first one in this
      // order is reported.
      id = R.id.LinearLayoutAgenda;
      // Each found view is cast straight to its declared type; a null result is caught by the
      // check below before any field is set.
      LinearLayout linearLayoutAgenda = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAgenda == null) {
        break missingId;
      }

      id = R.id.NestedScrollAgenda;
      NestedScrollView nestedScrollAgenda = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollAgenda == null) {
        break missingId;
      }

      id = R.id.about_contact;
      TextView about_contact = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (about_contact == null) {
        break missingId;
      }

      id = R.id.addNewUser;
      LinearLayout addNewUser = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addNewUser == null) {
        break missingId;
      }

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.boxEditText;
      FrameLayout boxEditText = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxEditText == null) {
        break missingId;
      }

      id = R.id.boxEditText2;
      FrameLayout boxEditText2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxEditText2 == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      CardView cvSearch = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.cvSearch2;
      CardView cvSearch2 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvSearch2 == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EmojiEditText etSearch = (EmojiEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.etSearch2;
      EmojiEditText etSearch2 = (EmojiEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch2 == null) {
        break missingId;
      }

      id = R.id.iconCreateLink;
      ImageView iconCreateLink = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconCreateLink == null) {
        break missingId;
      }

      id = R.id.iconExplainText;
      ImageView iconExplainText = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconExplainText == null) {
        break missingId;
      }

      id = R.id.iconSecondSubtitleEmpty;
      ImageView iconSecondSubtitleEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSecondSubtitleEmpty == null) {
        break missingId;
      }

      id = R.id.image_contact;
      ImageView image_contact = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image_contact == null) {
        break missingId;
      }

      id = R.id.ivFilteredItems;
      ImageView ivFilteredItems = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFilteredItems == null) {
        break missingId;
      }

      id = R.id.ivFilteredItems2;
      ImageView ivFilteredItems2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFilteredItems2 == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch2;
      ImageView ivSearch2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearch2 == null) {
        break missingId;
      }

      id = R.id.llExplainText;
      LinearLayout llExplainText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llExplainText == null) {
        break missingId;
      }

      // The root cannot be missing, so this step has no null check and can never break out of the
      // block.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.name_contact;
      TextView name_contact = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name_contact == null) {
        break missingId;
      }

      id = R.id.newCreateLink;
      LinearLayout newCreateLink = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (newCreateLink == null) {
        break missingId;
      }

      id = R.id.progressLoadContact;
      ProgressBar progressLoadContact = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressLoadContact == null) {
        break missingId;
      }

      id = R.id.rvUsersAgenda;
      RecyclerView rvUsersAgenda = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvUsersAgenda == null) {
        break missingId;
      }

      id = R.id.separatorLine;
      // Needs no cast because the field is typed as plain View.
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCreateLink;
      TextView tvCreateLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCreateLink == null) {
        break missingId;
      }

      id = R.id.tvShareLink;
      TextView tvShareLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShareLink == null) {
        break missingId;
      }

      id = R.id.txtFirstSubtitleEmpty;
      TextView txtFirstSubtitleEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtFirstSubtitleEmpty == null) {
        break missingId;
      }

      id = R.id.txtSecondSubtitleEmpty;
      TextView txtSecondSubtitleEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtSecondSubtitleEmpty == null) {
        break missingId;
      }

      id = R.id.txtTitleEmpty;
      TextView txtTitleEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitleEmpty == null) {
        break missingId;
      }

      // Reached only when all lookups have found a view, so every constructor argument is non-null
      // here.
      return new ActivityInitCallBinding((CoordinatorLayout) rootView, linearLayoutAgenda,
          nestedScrollAgenda, about_contact, addNewUser, appbarLayout, boxEditText, boxEditText2,
          collapsingToolbar, cvSearch, cvSearch2, etSearch, etSearch2, iconCreateLink,
          iconExplainText, iconSecondSubtitleEmpty, image_contact, ivFilteredItems, ivFilteredItems2,
          ivSearch, ivSearch2, llExplainText, rootLayout, name_contact, newCreateLink,
          progressLoadContact, rvUsersAgenda, separatorLine, toolbar, tvCreateLink, tvShareLink,
          txtFirstSubtitleEmpty, txtSecondSubtitleEmpty, txtTitleEmpty);
    }
    // Turns the numeric id of the missing view into its resource name for the message. For
    // example, if etSearch is absent, id still holds R.id.etSearch when the block is left, and the
    // message names that entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so callers see the same exception type a later null
    // dereference would give, but thrown at bind time with the missing id named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
