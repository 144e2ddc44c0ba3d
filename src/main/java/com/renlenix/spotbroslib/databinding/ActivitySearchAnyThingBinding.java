/*
 * Binds the activity_search_any_thing layout, a RelativeLayout root, into one object holding its
 * search field and card, filter panel, icons, a video PlayerView, an audio reproductor and five
 * RecyclerViews. Inflation always ends in bind, which checks sixteen child ids in a fixed order.
 * Two of them, audioReproductor and boxFilters, become nested binding objects rather than plain
 * views. Callers then reach every child through public final fields that are set once in the
 * private constructor.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.vanniktech.emoji.EmojiEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySearchAnyThingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a ReproductorAudioBinding rather than the raw view, so the children of that included
   * layout are reached through the nested binding's own fields.
   */
  @NonNull
  public final ReproductorAudioBinding audioReproductor;

  @NonNull
  public final FrameLayout boxEditText;

  /**
   * A nested binding too: FilterSearchAnyThingBinding wraps the view found under the boxFilters
   * id, so its content is reached through that object.
   */
  @NonNull
  public final FilterSearchAnyThingBinding boxFilters;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final EmojiEditText etSearch;

  @NonNull
  public final ImageView iconBackpressed;

  @NonNull
  public final ImageView iconExplainText2;

  @NonNull
  public final ImageView ivFilteredItems;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final PlayerView playerVideo;

  @NonNull
  public final RecyclerView rvSearchAnyThings;

  @NonNull
  public final RecyclerView rvSearchOnlyDrive;

  @NonNull
  public final RecyclerView rvSearchOnlyGroup;

  @NonNull
  public final RecyclerView rvSearchOnlyMessage;

  @NonNull
  public final RecyclerView rvSearchOnlyUser;

  @NonNull
  public final ScrollView scrollview;

  /**
   * Private, so the only way to get an instance is bind, which passes non-null views for every
   * parameter. The argument list in bind must follow this parameter order exactly.
   */
  private ActivitySearchAnyThingBinding(@NonNull RelativeLayout rootView,
      @NonNull ReproductorAudioBinding audioReproductor, @NonNull FrameLayout boxEditText,
      @NonNull FilterSearchAnyThingBinding boxFilters, @NonNull CardView cvSearch,
      @NonNull EmojiEditText etSearch, @NonNull ImageView iconBackpressed,
      @NonNull ImageView iconExplainText2, @NonNull ImageView ivFilteredItems,
      @NonNull ImageView ivSearch, @NonNull PlayerView playerVideo,
      @NonNull RecyclerView rvSearchAnyThings, @NonNull RecyclerView rvSearchOnlyDrive,
      @NonNull RecyclerView rvSearchOnlyGroup, @NonNull RecyclerView rvSearchOnlyMessage,
      @NonNull RecyclerView rvSearchOnlyUser, @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.audioReproductor = audioReproductor;
    this.boxEditText = boxEditText;
    this.boxFilters = boxFilters;
    this.cvSearch = cvSearch;
    this.etSearch = etSearch;
    this.iconBackpressed = iconBackpressed;
    this.iconExplainText2 = iconExplainText2;
    this.ivFilteredItems = ivFilteredItems;
    this.ivSearch = ivSearch;
    this.playerVideo = playerVideo;
    this.rvSearchAnyThings = rvSearchAnyThings;
    this.rvSearchOnlyDrive = rvSearchOnlyDrive;
    this.rvSearchOnlyGroup = rvSearchOnlyGroup;
    this.rvSearchOnlyMessage = rvSearchOnlyMessage;
    this.rvSearchOnlyUser = rvSearchOnlyUser;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchAnyThingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes in the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchAnyThingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does. attachToParent true therefore needs a
    // non-null parent, or parent.addView throws a NullPointerException.
    View root = inflater.inflate(com.renlenix.spotbroslib.R.layout.activity_search_any_thing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchAnyThingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one is reported by its resource name.
    int id;
    // Lookups run top to bottom, and id is reassigned before each one, so a break always reports
    // the first absent view. Later ids are never searched. If everything through rvSearchOnlyUser
    // exists but scrollview does not, the loop exits with id equal to R.id.scrollview.
    missingId: {
      id = com.renlenix.spotbroslib.R.id.audioReproductor;
      // Fetched as a plain View without a cast because the view is handed straight to
      // ReproductorAudioBinding.bind rather than stored.
      View audioReproductor = ViewBindings.findChildViewById(rootView, id);
      if (audioReproductor == null) {
        break missingId;
      }
      // This runs right after the null check. If the nested bind throws, the exception is not
      // caught here and leaves this method before any later id is looked up.
      ReproductorAudioBinding binding_audioReproductor = ReproductorAudioBinding.bind(audioReproductor);

      id = com.renlenix.spotbroslib.R.id.boxEditText;
      FrameLayout boxEditText = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxEditText == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.boxFilters;
      View boxFilters = ViewBindings.findChildViewById(rootView, id);
      if (boxFilters == null) {
        break missingId;
      }
      // As with audioReproductor, only the nested binding object is kept; the raw boxFilters view
      // is not stored in a field.
      FilterSearchAnyThingBinding binding_boxFilters = FilterSearchAnyThingBinding.bind(boxFilters);

      id = com.renlenix.spotbroslib.R.id.cvSearch;
      CardView cvSearch = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.etSearch;
      EmojiEditText etSearch = (EmojiEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.iconBackpressed;
      ImageView iconBackpressed = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBackpressed == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.iconExplainText2;
      ImageView iconExplainText2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconExplainText2 == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.ivFilteredItems;
      ImageView ivFilteredItems = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFilteredItems == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.ivSearch;
      ImageView ivSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.playerVideo;
      PlayerView playerVideo = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerVideo == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.rvSearchAnyThings;
      RecyclerView rvSearchAnyThings = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSearchAnyThings == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.rvSearchOnlyDrive;
      RecyclerView rvSearchOnlyDrive = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSearchOnlyDrive == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.rvSearchOnlyGroup;
      RecyclerView rvSearchOnlyGroup = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSearchOnlyGroup == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.rvSearchOnlyMessage;
      RecyclerView rvSearchOnlyMessage = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSearchOnlyMessage == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.rvSearchOnlyUser;
      RecyclerView rvSearchOnlyUser = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSearchOnlyUser == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.scrollview;
      ScrollView scrollview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which throws ClassCastException for a different root
      // type even after all sixteen lookups succeed.
      return new ActivitySearchAnyThingBinding((RelativeLayout) rootView, binding_audioReproductor,
          boxEditText, binding_boxFilters, cvSearch, etSearch, iconBackpressed, iconExplainText2,
          ivFilteredItems, ivSearch, playerVideo, rvSearchAnyThings, rvSearchOnlyDrive,
          rvSearchOnlyGroup, rvSearchOnlyMessage, rvSearchOnlyUser, scrollview);
    }
    // Reached only through a break. getResourceName turns the integer id into the
    // package:type/entry form, for example com.renlenix.spotbroslib:id/scrollview when only the
    // last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
