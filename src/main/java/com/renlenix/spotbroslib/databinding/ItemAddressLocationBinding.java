/*
 * Wraps the item_address_location layout, a RelativeLayout row with an arrow icon, coordinate,
 * empty-search and address-info boxes, a separator and four text views. The inflate overloads
 * inflate the layout and hand the root to bind. bind resolves every child by ID in a fixed order
 * and returns a binding only when all are found; otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAddressLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final RelativeLayout boxRoot;

  @NonNull
  public final LinearLayout boxCoordinate;

  @NonNull
  public final LinearLayout boxEmptySearch;

  @NonNull
  public final LinearLayout boxInfoAddress;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView txtAddress;

  @NonNull
  public final AppCompatTextView txtCountry;

  @NonNull
  public final TextView txtEmptySearch;

  @NonNull
  public final AppCompatTextView txtMeters;

  private ItemAddressLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull RelativeLayout boxRoot,
      @NonNull LinearLayout boxCoordinate, @NonNull LinearLayout boxEmptySearch,
      @NonNull LinearLayout boxInfoAddress, @NonNull View separator,
      @NonNull AppCompatTextView txtAddress, @NonNull AppCompatTextView txtCountry,
      @NonNull TextView txtEmptySearch, @NonNull AppCompatTextView txtMeters) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.boxRoot = boxRoot;
    this.boxCoordinate = boxCoordinate;
    this.boxEmptySearch = boxEmptySearch;
    this.boxInfoAddress = boxInfoAddress;
    this.separator = separator;
    this.txtAddress = txtAddress;
    this.txtCountry = txtCountry;
    this.txtEmptySearch = txtEmptySearch;
    this.txtMeters = txtMeters;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false; attachment happens through addView
    // only after inflation, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.item_address_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressLocationBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it holds the ID that failed.
    // With arrow and txtMeters both absent, only arrow is reported, because lookups stop at the
    // first null.
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // boxRoot is the root view itself, taken by a cast rather than searched for among the
      // children. getRoot and boxRoot therefore return the same object, and a non-RelativeLayout
      // root throws ClassCastException here before any later lookup.
      RelativeLayout boxRoot = (RelativeLayout) rootView;

      id = R.id.boxCoordinate;
      LinearLayout boxCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (boxCoordinate == null) {
        break missingId;
      }

      id = R.id.boxEmptySearch;
      LinearLayout boxEmptySearch = ViewBindings.findChildViewById(rootView, id);
      if (boxEmptySearch == null) {
        break missingId;
      }

      id = R.id.boxInfoAddress;
      LinearLayout boxInfoAddress = ViewBindings.findChildViewById(rootView, id);
      if (boxInfoAddress == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator is typed as plain View, so any view class carrying this ID satisfies the lookup.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      AppCompatTextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtCountry;
      AppCompatTextView txtCountry = ViewBindings.findChildViewById(rootView, id);
      if (txtCountry == null) {
        break missingId;
      }

      id = R.id.txtEmptySearch;
      // txtEmptySearch is a plain TextView, unlike the other text fields. The assignment accepts
      // any TextView subclass, while a view of an unrelated type with this ID throws
      // ClassCastException.
      TextView txtEmptySearch = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptySearch == null) {
        break missingId;
      }

      id = R.id.txtMeters;
      AppCompatTextView txtMeters = ViewBindings.findChildViewById(rootView, id);
      if (txtMeters == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as boxRoot, matching the cast made
      // before the lookups.
      return new ItemAddressLocationBinding((RelativeLayout) rootView, arrow, boxRoot, boxCoordinate,
          boxEmptySearch, boxInfoAddress, separator, txtAddress, txtCountry, txtEmptySearch,
          txtMeters);
    }
    // The message uses the full resource name of the failing ID, so the exception identifies the
    // view directly without looking it up in R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
