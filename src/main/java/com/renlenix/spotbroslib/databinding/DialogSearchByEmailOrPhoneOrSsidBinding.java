/*
 * Wraps the dialog_search_by_email_or_phone_or_ssid layout, a RelativeLayout root holding an
 * EmojiEditText, a phone row with a CountryCodePicker and an EditText, a separator, an error
 * TextView and several AppCompatTextViews, in a typed binding. Inflation and binding share one
 * path: inflate builds the view tree and hands it to bind, which resolves all nine children by id
 * in field order. If a child is absent, bind stops with a NullPointerException that names the
 * child's resource, so a returned binding always has every field set.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class DialogSearchByEmailOrPhoneOrSsidBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as RelativeLayout because bind casts the given root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText boxEditTxtNumber;

  @NonNull
  public final LinearLayout boxPhone;

  @NonNull
  public final CountryCodePicker boxSelectCountry;

  @NonNull
  public final EmojiEditText editTextSearchGeneric;

  /**
   * Declared as a plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView txtCancel;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final AppCompatTextView txtNameSearchGeneric;

  @NonNull
  public final AppCompatTextView txtSearch;

  private DialogSearchByEmailOrPhoneOrSsidBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText boxEditTxtNumber, @NonNull LinearLayout boxPhone,
      @NonNull CountryCodePicker boxSelectCountry, @NonNull EmojiEditText editTextSearchGeneric,
      @NonNull View separator, @NonNull AppCompatTextView txtCancel, @NonNull TextView txtError,
      @NonNull AppCompatTextView txtNameSearchGeneric, @NonNull AppCompatTextView txtSearch) {
    this.rootView = rootView;
    this.boxEditTxtNumber = boxEditTxtNumber;
    this.boxPhone = boxPhone;
    this.boxSelectCountry = boxSelectCountry;
    this.editTextSearchGeneric = editTextSearchGeneric;
    this.separator = separator;
    this.txtCancel = txtCancel;
    this.txtError = txtError;
    this.txtNameSearchGeneric = txtNameSearchGeneric;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchByEmailOrPhoneOrSsidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchByEmailOrPhoneOrSsidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params from its XML attributes while
    // the attach flag stays false; the optional attach is done afterwards with addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_search_by_email_or_phone_or_ssid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The nine lookups run in field order, each searching below rootView rather than matching it.
   * The first null ends the labeled block, and the views after it are not searched.
   */
  @NonNull
  public static DialogSearchByEmailOrPhoneOrSsidBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each step writes the sought id before the lookup, so after a break id holds the failing
      // one. For example, if boxSelectCountry were absent, id would end as R.id.boxSelectCountry,
      // with the first two views already found.
      id = R.id.boxEditTxtNumber;
      EditText boxEditTxtNumber = ViewBindings.findChildViewById(rootView, id);
      if (boxEditTxtNumber == null) {
        break missingId;
      }

      id = R.id.boxPhone;
      LinearLayout boxPhone = ViewBindings.findChildViewById(rootView, id);
      if (boxPhone == null) {
        break missingId;
      }

      id = R.id.boxSelectCountry;
      // The generic result is assigned to the declared type, so a view with this id but of another
      // class throws a ClassCastException here instead of producing null.
      CountryCodePicker boxSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (boxSelectCountry == null) {
        break missingId;
      }

      id = R.id.editTextSearchGeneric;
      EmojiEditText editTextSearchGeneric = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearchGeneric == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      AppCompatTextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtNameSearchGeneric;
      AppCompatTextView txtNameSearchGeneric = ViewBindings.findChildViewById(rootView, id);
      if (txtNameSearchGeneric == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      AppCompatTextView txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new DialogSearchByEmailOrPhoneOrSsidBinding((RelativeLayout) rootView, boxEditTxtNumber,
          boxPhone, boxSelectCountry, editTextSearchGeneric, separator, txtCancel, txtError,
          txtNameSearchGeneric, txtSearch);
    }
    // Reached only after a break; the message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
