/*
 * Binds the activity_collection_drive layout: a RelativeLayout root whose sixteen required
 * children are exposed as final fields, one of them wrapped in a nested ReproductorAudioBinding
 * rather than held as a plain view. The single-argument inflate passes no parent. The
 * three-argument form inflates, optionally attaches, and then hands the root to bind, which
 * resolves each child by ID in a fixed order and either builds the object or throws on the first
 * child it cannot find. Fields are set once in the constructor and are read-only afterwards.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CollectionDriveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding for the included audio section rather than a View, so its own children are
   * reached through this object; it is built from the view found under R.id.audioReproductor.
   */
  @NonNull
  public final ReproductorAudioBinding audioReproductor;

  @NonNull
  public final FrameLayout boxEditText;

  @NonNull
  public final FloatingActionButton btnUploadFile;

  @NonNull
  public final CardView commentBarPlaceHolder;

  @NonNull
  public final ImageView iconExplainText;

  @NonNull
  public final ImageView iconFiltered;

  @NonNull
  public final ImageView ivFilteredItems;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llExplainText;

  @NonNull
  public final ConstraintLayout llFilteredAplicated;

  @NonNull
  public final PlayerView playerVideo;

  /**
   * Typed as a FrameLayout container and found under R.id.progress_bar.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final ImageView removeFilter;

  @NonNull
  public final RecyclerView rvItemsCollection;

  @NonNull
  public final EmojiEditText searchEditText;

  @NonNull
  public final TextView txtFiltered;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is a non-null
   * view of the declared type.
   */
  private CollectionDriveBinding(@NonNull RelativeLayout rootView,
      @NonNull ReproductorAudioBinding audioReproductor, @NonNull FrameLayout boxEditText,
      @NonNull FloatingActionButton btnUploadFile, @NonNull CardView commentBarPlaceHolder,
      @NonNull ImageView iconExplainText, @NonNull ImageView iconFiltered,
      @NonNull ImageView ivFilteredItems, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llExplainText, @NonNull ConstraintLayout llFilteredAplicated,
      @NonNull PlayerView playerVideo, @NonNull FrameLayout progressBar,
      @NonNull ImageView removeFilter, @NonNull RecyclerView rvItemsCollection,
      @NonNull EmojiEditText searchEditText, @NonNull TextView txtFiltered) {
    this.rootView = rootView;
    this.audioReproductor = audioReproductor;
    this.boxEditText = boxEditText;
    this.btnUploadFile = btnUploadFile;
    this.commentBarPlaceHolder = commentBarPlaceHolder;
    this.iconExplainText = iconExplainText;
    this.iconFiltered = iconFiltered;
    this.ivFilteredItems = ivFilteredItems;
    this.ivSearch = ivSearch;
    this.llExplainText = llExplainText;
    this.llFilteredAplicated = llFilteredAplicated;
    this.playerVideo = playerVideo;
    this.progressBar = progressBar;
    this.removeFilter = removeFilter;
    this.rvItemsCollection = rvItemsCollection;
    this.searchEditText = searchEditText;
    this.txtFiltered = txtFiltered;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself rather than the parent,
    // and bind must receive that root; the parent, when given, still supplies layout params.
    // Attaching is then done by hand, which requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_collection_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionDriveBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so when a lookup returns null and breaks out of
    // this block, id still names the missing view. The checks stop at the first failure, so later
    // children are not searched.
    missingId: {
      id = R.id.audioReproductor;
      View audioReproductor = ViewBindings.findChildViewById(rootView, id);
      if (audioReproductor == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining lookups.
      // Anything thrown by that call leaves this method directly instead of going through the
      // missing-ID message below.
      ReproductorAudioBinding binding_audioReproductor = ReproductorAudioBinding.bind(audioReproductor);

      id = R.id.boxEditText;
      FrameLayout boxEditText = ViewBindings.findChildViewById(rootView, id);
      if (boxEditText == null) {
        break missingId;
      }

      id = R.id.btn_upload_file;
      FloatingActionButton btnUploadFile = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadFile == null) {
        break missingId;
      }

      id = R.id.commentBarPlaceHolder;
      CardView commentBarPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (commentBarPlaceHolder == null) {
        break missingId;
      }

      id = R.id.iconExplainText;
      ImageView iconExplainText = ViewBindings.findChildViewById(rootView, id);
      if (iconExplainText == null) {
        break missingId;
      }

      id = R.id.iconFiltered;
      ImageView iconFiltered = ViewBindings.findChildViewById(rootView, id);
      if (iconFiltered == null) {
        break missingId;
      }

      id = R.id.ivFilteredItems;
      ImageView ivFilteredItems = ViewBindings.findChildViewById(rootView, id);
      if (ivFilteredItems == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.llExplainText;
      LinearLayout llExplainText = ViewBindings.findChildViewById(rootView, id);
      if (llExplainText == null) {
        break missingId;
      }

      id = R.id.llFilteredAplicated;
      ConstraintLayout llFilteredAplicated = ViewBindings.findChildViewById(rootView, id);
      if (llFilteredAplicated == null) {
        break missingId;
      }

      id = R.id.playerVideo;
      PlayerView playerVideo = ViewBindings.findChildViewById(rootView, id);
      if (playerVideo == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.removeFilter;
      ImageView removeFilter = ViewBindings.findChildViewById(rootView, id);
      if (removeFilter == null) {
        break missingId;
      }

      id = R.id.rvItemsCollection;
      RecyclerView rvItemsCollection = ViewBindings.findChildViewById(rootView, id);
      if (rvItemsCollection == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      // The result is assigned to an EmojiEditText, so a view of a different class under this ID
      // throws ClassCastException here rather than returning null.
      EmojiEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.txtFiltered;
      TextView txtFiltered = ViewBindings.findChildViewById(rootView, id);
      if (txtFiltered == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast requires the layout's root to be
      // a RelativeLayout; any other root type throws ClassCastException here.
      return new CollectionDriveBinding((RelativeLayout) rootView, binding_audioReproductor,
          boxEditText, btnUploadFile, commentBarPlaceHolder, iconExplainText, iconFiltered,
          ivFilteredItems, ivSearch, llExplainText, llFilteredAplicated, playerVideo, progressBar,
          removeFilter, rvItemsCollection, searchEditText, txtFiltered);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception text
    // identifies the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
