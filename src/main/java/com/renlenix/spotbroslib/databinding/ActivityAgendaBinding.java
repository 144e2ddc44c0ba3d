/*
 * Turns the view tree of the activity_agenda layout into one object whose final fields hold typed
 * references to its views, so callers avoid repeated lookups and casts. Callers either pass an
 * already inflated root to bind, or call an inflate overload, which inflates the layout and then
 * hands the result to bind. bind resolves every required id in a fixed order and calls the private
 * constructor only once all of them were found, so a finished instance never holds a null field.
 * The root is kept twice, as the private rootView returned by getRoot and as the public
 * rootCoordinator, and both point to the same object.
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

public final class ActivityAgendaBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot; it is the same object as rootCoordinator,
   * because bind passes the one root view for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutAgenda;

  @NonNull
  public final NestedScrollView NestedScrollAgenda;

  @NonNull
  public final TextView aboutContact;

  @NonNull
  public final TextView aboutCreateGroup;

  @NonNull
  public final TextView aboutIotDevice;

  @NonNull
  public final LinearLayout addNewIOTDevice;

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
  public final TextView createGroup;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final CardView cvSearch2;

  @NonNull
  public final EmojiEditText etSearch;

  @NonNull
  public final EmojiEditText etSearch2;

  @NonNull
  public final ImageView iconCreateGroup;

  @NonNull
  public final ImageView iconExplainText;

  @NonNull
  public final ImageView imageContact;

  @NonNull
  public final ImageView imageIotDevice;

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
   * Unlike the other view fields, this one is not looked up by id; bind fills it with the root
   * view itself, cast to CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinator;

  @NonNull
  public final TextView nameContact;

  @NonNull
  public final TextView nameIotDevice;

  @NonNull
  public final LinearLayout newGroup;

  @NonNull
  public final ProgressBar progressLoadContact;

  @NonNull
  public final RecyclerView rvUsersAgenda;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContactHeader;

  @NonNull
  public final TextView txtTitleEmpty;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null; the constructor itself only stores the references and checks nothing.
   */
  private ActivityAgendaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout LinearLayoutAgenda, @NonNull NestedScrollView NestedScrollAgenda,
      @NonNull TextView aboutContact, @NonNull TextView aboutCreateGroup,
      @NonNull TextView aboutIotDevice, @NonNull LinearLayout addNewIOTDevice,
      @NonNull LinearLayout addNewUser, @NonNull AppBarLayout appbarLayout,
      @NonNull FrameLayout boxEditText, @NonNull FrameLayout boxEditText2,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView createGroup,
      @NonNull CardView cvSearch, @NonNull CardView cvSearch2, @NonNull EmojiEditText etSearch,
      @NonNull EmojiEditText etSearch2, @NonNull ImageView iconCreateGroup,
      @NonNull ImageView iconExplainText, @NonNull ImageView imageContact,
      @NonNull ImageView imageIotDevice, @NonNull ImageView ivFilteredItems,
      @NonNull ImageView ivFilteredItems2, @NonNull ImageView ivSearch, @NonNull ImageView ivSearch2,
      @NonNull LinearLayout llExplainText, @NonNull CoordinatorLayout rootCoordinator,
      @NonNull TextView nameContact, @NonNull TextView nameIotDevice, @NonNull LinearLayout newGroup,
      @NonNull ProgressBar progressLoadContact, @NonNull RecyclerView rvUsersAgenda,
      @NonNull Toolbar toolbar, @NonNull TextView tvContactHeader, @NonNull TextView txtTitleEmpty) {
    // Each field is assigned from the parameter of the same name; all are final, so the references
    // stay fixed for the life of the binding.
    this.rootView = rootView;
    this.LinearLayoutAgenda = LinearLayoutAgenda;
    this.NestedScrollAgenda = NestedScrollAgenda;
    this.aboutContact = aboutContact;
    this.aboutCreateGroup = aboutCreateGroup;
    this.aboutIotDevice = aboutIotDevice;
    this.addNewIOTDevice = addNewIOTDevice;
    this.addNewUser = addNewUser;
    this.appbarLayout = appbarLayout;
    this.boxEditText = boxEditText;
    this.boxEditText2 = boxEditText2;
    this.collapsingToolbar = collapsingToolbar;
    this.createGroup = createGroup;
    this.cvSearch = cvSearch;
    this.cvSearch2 = cvSearch2;
    this.etSearch = etSearch;
    this.etSearch2 = etSearch2;
    this.iconCreateGroup = iconCreateGroup;
    this.iconExplainText = iconExplainText;
    this.imageContact = imageContact;
    this.imageIotDevice = imageIotDevice;
    this.ivFilteredItems = ivFilteredItems;
    this.ivFilteredItems2 = ivFilteredItems2;
    this.ivSearch = ivSearch;
    this.ivSearch2 = ivSearch2;
    this.llExplainText = llExplainText;
    this.rootCoordinator = rootCoordinator;
    this.nameContact = nameContact;
    this.nameIotDevice = nameIotDevice;
    this.newGroup = newGroup;
    this.progressLoadContact = progressLoadContact;
    this.rvUsersAgenda = rvUsersAgenda;
    this.toolbar = toolbar;
    this.tvContactHeader = tvContactHeader;
    this.txtTitleEmpty = txtTitleEmpty;
  }

  /**
   * Looks up each required child id under rootView, casts it to its declared widget type and stops
   * at the first id with no match. For example, if the layout lacks about_contact, the lookups for
   * LinearLayoutAgenda and NestedScrollAgenda succeed, the third returns null, the block is left
   * with id still holding R.id.about_contact, and no later id is searched. A view that is found
   * under an id but has another type fails its cast with a ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public static ActivityAgendaBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that was not found.
    int id;
    // Labeled block: control reaches the return at its end only if every lookup below succeeds,
    // and any break falls through to the error code after the block.
    missingId: {
      id = R.id.LinearLayoutAgenda;
      // findChildViewById searches the descendants of rootView, not rootView itself, which is why
      // the root is later taken by a cast rather than by id.
      LinearLayout LinearLayoutAgenda = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutAgenda == null) {
        break missingId;
      }

      id = R.id.NestedScrollAgenda;
      NestedScrollView NestedScrollAgenda = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (NestedScrollAgenda == null) {
        break missingId;
      }

      id = R.id.about_contact;
      TextView aboutContact = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutContact == null) {
        break missingId;
      }

      id = R.id.about_create_group;
      TextView aboutCreateGroup = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutCreateGroup == null) {
        break missingId;
      }

      id = R.id.about_iot_device;
      TextView aboutIotDevice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutIotDevice == null) {
        break missingId;
      }

      id = R.id.addNewIOTDevice;
      LinearLayout addNewIOTDevice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addNewIOTDevice == null) {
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

      // Each numbered view here and below (boxEditText2, cvSearch2, etSearch2, ivFilteredItems2,
      // ivSearch2) has its own id and is checked separately from its unnumbered counterpart, so
      // the layout must contain both.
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

      id = R.id.create_group;
      TextView createGroup = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (createGroup == null) {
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

      id = R.id.iconCreateGroup;
      ImageView iconCreateGroup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconCreateGroup == null) {
        break missingId;
      }

      id = R.id.iconExplainText;
      ImageView iconExplainText = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconExplainText == null) {
        break missingId;
      }

      id = R.id.image_contact;
      ImageView imageContact = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageContact == null) {
        break missingId;
      }

      id = R.id.image_iot_device;
      ImageView imageIotDevice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIotDevice == null) {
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

      // No lookup is needed, because the root itself is this view; the cast throws
      // ClassCastException if bind gets a root that is not a CoordinatorLayout, and the same cast
      // is repeated for the constructor's first argument.
      CoordinatorLayout rootCoordinator = (CoordinatorLayout) rootView;

      id = R.id.name_contact;
      TextView nameContact = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameContact == null) {
        break missingId;
      }

      id = R.id.name_iot_device;
      TextView nameIotDevice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameIotDevice == null) {
        break missingId;
      }

      id = R.id.newGroup;
      LinearLayout newGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (newGroup == null) {
        break missingId;
      }

      id = R.id.progressLoadContact;
      ProgressBar progressLoadContact = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressLoadContact == null) {
        break missingId;
      }

      id = R.id.rvUsersAgenda;
      // Only the RecyclerView reference is bound; no adapter or layout manager is set here, so the
      // caller must attach them before the list can show items.
      RecyclerView rvUsersAgenda = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvUsersAgenda == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvContactHeader;
      TextView tvContactHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContactHeader == null) {
        break missingId;
      }

      id = R.id.txtTitleEmpty;
      TextView txtTitleEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitleEmpty == null) {
        break missingId;
      }

      // Reached only after every lookup found its view; the arguments follow the constructor's
      // parameter order, so a new view must be added at the same place in the field list, the
      // constructor and this call.
      return new ActivityAgendaBinding((CoordinatorLayout) rootView, LinearLayoutAgenda,
          NestedScrollAgenda, aboutContact, aboutCreateGroup, aboutIotDevice, addNewIOTDevice,
          addNewUser, appbarLayout, boxEditText, boxEditText2, collapsingToolbar, createGroup,
          cvSearch, cvSearch2, etSearch, etSearch2, iconCreateGroup, iconExplainText, imageContact,
          imageIotDevice, ivFilteredItems, ivFilteredItems2, ivSearch, ivSearch2, llExplainText,
          rootCoordinator, nameContact, nameIotDevice, newGroup, progressLoadContact, rvUsersAgenda,
          toolbar, tvContactHeader, txtTitleEmpty);
    }
    // Only reached through a break, so id is the first missing resource; getResourceName turns it
    // into its full resource name for the message, and the failure surfaces as a
    // NullPointerException rather than a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Overload for callers with no parent: the layout is inflated without layout parameters from a
   * parent and is not attached anywhere.
   */
  @NonNull
  public static ActivityAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root from it, while false
    // keeps the root unattached; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_agenda, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Running the inflated root through bind means a layout that lacks any required id fails here,
    // at inflation time.
    return bind(root);
  }

  /**
   * Satisfies ViewBinding by returning the root with its concrete CoordinatorLayout type, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
