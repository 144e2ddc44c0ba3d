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
import com.renlenix.spotbroslib.AppResources;
import com.vanniktech.emoji.EmojiEditText;

import m1.b_2;
import m1.c_2;

/**
 * Holds typed references to the views of the activity_init_call layout. Instances come only from
 * bind, after every required view was found, so no field is ever null.
 */
public final class ActivityInitCallBinding implements b_2 {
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
   * This constructor is private, so bind is the only way to build an instance, and it supplies
   * every argument non-null.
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

  @Override
  @NonNull
  public CoordinatorLayout b() {
    // Returns the root handed to bind, the same object as rootLayout.
    return rootView;
  }

  @NonNull
  public static ActivityInitCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attachToRoot false lets the inflater build layout params
    // from parent but still returns the layout's own root, which bind needs. Attaching is done
    // separately below.
    View root = inflater.inflate(AppResources.Layout2.activity_init_call, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup, so when several views are missing, the error names the
    // earliest one in this sequence. Reordering the steps changes which id is reported, not
    // whether bind fails.
    missingId: {
      id = AppResources.Id.LinearLayoutAgenda;
      LinearLayout linearLayoutAgenda = (LinearLayout) c_2.a(rootView, id);
      if (linearLayoutAgenda == null) {
        break missingId;
      }

      id = AppResources.Id.NestedScrollAgenda;
      NestedScrollView nestedScrollAgenda = (NestedScrollView) c_2.a(rootView, id);
      if (nestedScrollAgenda == null) {
        break missingId;
      }

      id = AppResources.Id.about_contact;
      TextView about_contact = (TextView) c_2.a(rootView, id);
      if (about_contact == null) {
        break missingId;
      }

      id = AppResources.Id.addNewUser;
      LinearLayout addNewUser = (LinearLayout) c_2.a(rootView, id);
      if (addNewUser == null) {
        break missingId;
      }

      id = AppResources.Id.appbarLayout;
      AppBarLayout appbarLayout = (AppBarLayout) c_2.a(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = AppResources.Id.boxEditText;
      FrameLayout boxEditText = (FrameLayout) c_2.a(rootView, id);
      if (boxEditText == null) {
        break missingId;
      }

      id = AppResources.Id.boxEditText2;
      FrameLayout boxEditText2 = (FrameLayout) c_2.a(rootView, id);
      if (boxEditText2 == null) {
        break missingId;
      }

      id = AppResources.Id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) c_2.a(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = AppResources.Id.cvSearch;
      CardView cvSearch = (CardView) c_2.a(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = AppResources.Id.cvSearch2;
      CardView cvSearch2 = (CardView) c_2.a(rootView, id);
      if (cvSearch2 == null) {
        break missingId;
      }

      id = AppResources.Id.etSearch;
      EmojiEditText etSearch = (EmojiEditText) c_2.a(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = AppResources.Id.etSearch2;
      EmojiEditText etSearch2 = (EmojiEditText) c_2.a(rootView, id);
      if (etSearch2 == null) {
        break missingId;
      }

      id = AppResources.Id.iconCreateLink;
      ImageView iconCreateLink = (ImageView) c_2.a(rootView, id);
      if (iconCreateLink == null) {
        break missingId;
      }

      id = AppResources.Id.iconExplainText;
      ImageView iconExplainText = (ImageView) c_2.a(rootView, id);
      if (iconExplainText == null) {
        break missingId;
      }

      id = AppResources.Id.iconSecondSubtitleEmpty;
      ImageView iconSecondSubtitleEmpty = (ImageView) c_2.a(rootView, id);
      if (iconSecondSubtitleEmpty == null) {
        break missingId;
      }

      id = AppResources.Id.image_contact;
      ImageView image_contact = (ImageView) c_2.a(rootView, id);
      if (image_contact == null) {
        break missingId;
      }

      id = AppResources.Id.ivFilteredItems;
      ImageView ivFilteredItems = (ImageView) c_2.a(rootView, id);
      if (ivFilteredItems == null) {
        break missingId;
      }

      id = AppResources.Id.ivFilteredItems2;
      ImageView ivFilteredItems2 = (ImageView) c_2.a(rootView, id);
      if (ivFilteredItems2 == null) {
        break missingId;
      }

      id = AppResources.Id.ivSearch;
      ImageView ivSearch = (ImageView) c_2.a(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = AppResources.Id.ivSearch2;
      ImageView ivSearch2 = (ImageView) c_2.a(rootView, id);
      if (ivSearch2 == null) {
        break missingId;
      }

      id = AppResources.Id.llExplainText;
      LinearLayout llExplainText = (LinearLayout) c_2.a(rootView, id);
      if (llExplainText == null) {
        break missingId;
      }

      // The root view itself doubles as rootLayout, so it needs no lookup and can never be
      // reported missing. The cast throws ClassCastException if the inflated root is not a
      // CoordinatorLayout, before any later lookup runs.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = AppResources.Id.name_contact;
      TextView name_contact = (TextView) c_2.a(rootView, id);
      if (name_contact == null) {
        break missingId;
      }

      id = AppResources.Id.newCreateLink;
      LinearLayout newCreateLink = (LinearLayout) c_2.a(rootView, id);
      if (newCreateLink == null) {
        break missingId;
      }

      id = AppResources.Id.progressLoadContact;
      ProgressBar progressLoadContact = (ProgressBar) c_2.a(rootView, id);
      if (progressLoadContact == null) {
        break missingId;
      }

      id = AppResources.Id.rvUsersAgenda;
      RecyclerView rvUsersAgenda = (RecyclerView) c_2.a(rootView, id);
      if (rvUsersAgenda == null) {
        break missingId;
      }

      id = AppResources.Id.separatorLine;
      // There is no cast here, so a view of any type under this id is accepted.
      View separatorLine = c_2.a(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = AppResources.Id.toolbar;
      Toolbar toolbar = (Toolbar) c_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.Id.tvCreateLink;
      TextView tvCreateLink = (TextView) c_2.a(rootView, id);
      if (tvCreateLink == null) {
        break missingId;
      }

      id = AppResources.Id.tvShareLink;
      TextView tvShareLink = (TextView) c_2.a(rootView, id);
      if (tvShareLink == null) {
        break missingId;
      }

      id = AppResources.Id.txtFirstSubtitleEmpty;
      TextView txtFirstSubtitleEmpty = (TextView) c_2.a(rootView, id);
      if (txtFirstSubtitleEmpty == null) {
        break missingId;
      }

      id = AppResources.Id.txtSecondSubtitleEmpty;
      TextView txtSecondSubtitleEmpty = (TextView) c_2.a(rootView, id);
      if (txtSecondSubtitleEmpty == null) {
        break missingId;
      }

      id = AppResources.Id.txtTitleEmpty;
      TextView txtTitleEmpty = (TextView) c_2.a(rootView, id);
      if (txtTitleEmpty == null) {
        break missingId;
      }

      // This is reached only when every lookup above returned non-null. rootView is passed both as
      // the root and as rootLayout, so those two fields always hold the same object.
      return new ActivityInitCallBinding((CoordinatorLayout) rootView, linearLayoutAgenda,
          nestedScrollAgenda, about_contact, addNewUser, appbarLayout, boxEditText, boxEditText2,
          collapsingToolbar, cvSearch, cvSearch2, etSearch, etSearch2, iconCreateLink,
          iconExplainText, iconSecondSubtitleEmpty, image_contact, ivFilteredItems, ivFilteredItems2,
          ivSearch, ivSearch2, llExplainText, rootLayout, name_contact, newCreateLink,
          progressLoadContact, rvUsersAgenda, separatorLine, toolbar, tvCreateLink, tvShareLink,
          txtFirstSubtitleEmpty, txtSecondSubtitleEmpty, txtTitleEmpty);
    }
    // This line is reached only through a break, so id holds the id whose lookup returned null.
    // getResourceName throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException, so callers of bind and inflate
    // are not prompted at compile time to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
