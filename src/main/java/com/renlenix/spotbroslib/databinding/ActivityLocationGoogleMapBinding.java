/*
 * Binds the activity_location_google_map layout to typed references for its twenty-one views that
 * carry ids. Either inflate overload creates the layout and hands its root to bind. bind finds
 * each required child by id, checks each one for null in a fixed order, and passes them all to the
 * private constructor. Every field is final and set once, and getRoot returns the RelativeLayout
 * root of the layout.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

/**
 * The constructor is private, so the only way to get an instance is through bind, and every
 * instance has passed the null check for all twenty-one views.
 */
public final class ActivityLocationGoogleMapBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object that was passed to bind, cast to
   * RelativeLayout, not the result of a separate lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addPointMap;

  @NonNull
  public final FrameLayout boxEditText;

  @NonNull
  public final FrameLayout boxLocation;

  @NonNull
  public final FrameLayout boxMapView;

  @NonNull
  public final FrameLayout boxSearch;

  @NonNull
  public final FloatingActionButton btnAddMarker;

  @NonNull
  public final FloatingActionButton btnMyLocation;

  @NonNull
  public final FloatingActionButton btnTypeMap;

  @NonNull
  public final CardView cardSearch;

  @NonNull
  public final LinearLayout currentLocation;

  @NonNull
  public final ImageView iconExplainText;

  @NonNull
  public final ImageView iconRemoveSearch;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final LinearLayout llExplainText;

  @NonNull
  public final LinearLayout locationTime;

  @NonNull
  public final RecyclerView recyclerAddress;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final AppCompatTextView txtAccuracy;

  @NonNull
  public final AppCompatTextView txtAddressMarker;

  /**
   * Typed as the emoji library's EmojiEditText, so the layout must declare that widget class under
   * this id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EmojiEditText txtSearch;

  /**
   * Held as a plain View, so any widget class declared under this id satisfies bind without a cast
   * failure.
   */
  @NonNull
  public final View viewSeparatorAddPointMap;

  private ActivityLocationGoogleMapBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addPointMap, @NonNull FrameLayout boxEditText,
      @NonNull FrameLayout boxLocation, @NonNull FrameLayout boxMapView,
      @NonNull FrameLayout boxSearch, @NonNull FloatingActionButton btnAddMarker,
      @NonNull FloatingActionButton btnMyLocation, @NonNull FloatingActionButton btnTypeMap,
      @NonNull CardView cardSearch, @NonNull LinearLayout currentLocation,
      @NonNull ImageView iconExplainText, @NonNull ImageView iconRemoveSearch,
      @NonNull ImageView iconSearch, @NonNull LinearLayout llExplainText,
      @NonNull LinearLayout locationTime, @NonNull RecyclerView recyclerAddress,
      @NonNull ScrollView scrollview, @NonNull AppCompatTextView txtAccuracy,
      @NonNull AppCompatTextView txtAddressMarker, @NonNull EmojiEditText txtSearch,
      @NonNull View viewSeparatorAddPointMap) {
    this.rootView = rootView;
    this.addPointMap = addPointMap;
    this.boxEditText = boxEditText;
    this.boxLocation = boxLocation;
    this.boxMapView = boxMapView;
    this.boxSearch = boxSearch;
    this.btnAddMarker = btnAddMarker;
    this.btnMyLocation = btnMyLocation;
    this.btnTypeMap = btnTypeMap;
    this.cardSearch = cardSearch;
    this.currentLocation = currentLocation;
    this.iconExplainText = iconExplainText;
    this.iconRemoveSearch = iconRemoveSearch;
    this.iconSearch = iconSearch;
    this.llExplainText = llExplainText;
    this.locationTime = locationTime;
    this.recyclerAddress = recyclerAddress;
    this.scrollview = scrollview;
    this.txtAccuracy = txtAccuracy;
    this.txtAddressMarker = txtAddressMarker;
    this.txtSearch = txtSearch;
    this.viewSeparatorAddPointMap = viewSeparatorAddPointMap;
  }

  /**
   * The return type is narrowed to RelativeLayout, so callers need no cast to use layout-specific
   * methods on the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached. The
   * caller must add it to a view hierarchy itself.
   */
  @NonNull
  public static ActivityLocationGoogleMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityLocationGoogleMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. The parent still
    // supplies layout params, and the layout's own root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.activity_location_google_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere. rootView must be a RelativeLayout containing
   * every id below, or this method throws.
   */
  @NonNull
  public static ActivityLocationGoogleMapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, and id is reassigned before each one. When several views
      // are missing, the exception names only the first one in this sequence.
      id = R.id.addPointMap;
      // findChildViewById searches below rootView and skips rootView itself. The assignment throws
      // ClassCastException if a different widget class carries this id.
      LinearLayout addPointMap = ViewBindings.findChildViewById(rootView, id);
      if (addPointMap == null) {
        break missingId;
      }

      id = R.id.boxEditText;
      FrameLayout boxEditText = ViewBindings.findChildViewById(rootView, id);
      if (boxEditText == null) {
        break missingId;
      }

      id = R.id.boxLocation;
      FrameLayout boxLocation = ViewBindings.findChildViewById(rootView, id);
      if (boxLocation == null) {
        break missingId;
      }

      id = R.id.boxMapView;
      FrameLayout boxMapView = ViewBindings.findChildViewById(rootView, id);
      if (boxMapView == null) {
        break missingId;
      }

      id = R.id.boxSearch;
      FrameLayout boxSearch = ViewBindings.findChildViewById(rootView, id);
      if (boxSearch == null) {
        break missingId;
      }

      id = R.id.btnAddMarker;
      FloatingActionButton btnAddMarker = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMarker == null) {
        break missingId;
      }

      id = R.id.btnMyLocation;
      FloatingActionButton btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.btnTypeMap;
      FloatingActionButton btnTypeMap = ViewBindings.findChildViewById(rootView, id);
      if (btnTypeMap == null) {
        break missingId;
      }

      id = R.id.cardSearch;
      CardView cardSearch = ViewBindings.findChildViewById(rootView, id);
      if (cardSearch == null) {
        break missingId;
      }

      id = R.id.currentLocation;
      LinearLayout currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = R.id.iconExplainText;
      ImageView iconExplainText = ViewBindings.findChildViewById(rootView, id);
      if (iconExplainText == null) {
        break missingId;
      }

      id = R.id.iconRemoveSearch;
      ImageView iconRemoveSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconRemoveSearch == null) {
        break missingId;
      }

      id = R.id.iconSearch;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.llExplainText;
      LinearLayout llExplainText = ViewBindings.findChildViewById(rootView, id);
      if (llExplainText == null) {
        break missingId;
      }

      id = R.id.locationTime;
      LinearLayout locationTime = ViewBindings.findChildViewById(rootView, id);
      if (locationTime == null) {
        break missingId;
      }

      id = R.id.recyclerAddress;
      RecyclerView recyclerAddress = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAddress == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.txtAccuracy;
      AppCompatTextView txtAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (txtAccuracy == null) {
        break missingId;
      }

      id = R.id.txtAddressMarker;
      AppCompatTextView txtAddressMarker = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressMarker == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      EmojiEditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      id = R.id.viewSeparatorAddPointMap;
      View viewSeparatorAddPointMap = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorAddPointMap == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new ActivityLocationGoogleMapBinding((RelativeLayout) rootView, addPointMap,
          boxEditText, boxLocation, boxMapView, boxSearch, btnAddMarker, btnMyLocation, btnTypeMap,
          cardSearch, currentLocation, iconExplainText, iconRemoveSearch, iconSearch, llExplainText,
          locationTime, recyclerAddress, scrollview, txtAccuracy, txtAddressMarker, txtSearch,
          viewSeparatorAddPointMap);
    }
    // Reached only after a break, so id holds the lookup that failed. getResourceName gives the
    // package:id/entry form; for example, a missing boxLocation yields a name ending in
    // id/boxLocation.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view, and its message carries the full resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
