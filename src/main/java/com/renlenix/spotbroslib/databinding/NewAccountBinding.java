package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import com.renlenix.spotbroslib.AppResources;

import m1.b_2;
import m1.c_2;

/**
 * Holds the views of the new account layout. The constructor is private, so a binding only comes
 * from bind, which has already checked every view for null.
 */
public final class NewAccountBinding implements b_2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox acceptTermsAndConditionsCheckBox;

  @NonNull
  public final TextView acceptTermsAndConditionsTextView;

  @NonNull
  public final LinearLayout acceptTermsLayout;

  @NonNull
  public final AppCompatSpinner countrySpinner;

  @NonNull
  public final AutoCompleteTextView emailEditText;

  @NonNull
  public final TableRow emailRow;

  @NonNull
  public final View emailSeparator;

  @NonNull
  public final AppCompatSpinner genderSpinner;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final TableRow lastNameRow;

  @NonNull
  public final View lastNameRowSeparator;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final View nameSeparator;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TableRow passwordRow;

  @NonNull
  public final View passwordSeparator;

  @NonNull
  public final TextView passwordTextView;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final EditText phoneNumberEditText;

  @NonNull
  public final TableRow phoneRow;

  @NonNull
  public final View phoneRowSeparator;

  @NonNull
  public final LinearLayout registerButtonLayout;

  /**
   * The argument order must match the call in bind. Several neighbours share a type (the
   * EditTexts, TableRows and separator Views), so a swap would still compile and silently bind the
   * wrong view.
   */
  private NewAccountBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox acceptTermsAndConditionsCheckBox,
      @NonNull TextView acceptTermsAndConditionsTextView,
      @NonNull LinearLayout acceptTermsLayout, @NonNull AppCompatSpinner countrySpinner,
      @NonNull AutoCompleteTextView emailEditText, @NonNull TableRow emailRow,
      @NonNull View emailSeparator, @NonNull AppCompatSpinner genderSpinner,
      @NonNull EditText lastNameEditText, @NonNull TableRow lastNameRow,
      @NonNull View lastNameRowSeparator, @NonNull EditText nameEditText,
      @NonNull View nameSeparator, @NonNull Button nextButton, @NonNull TextView noteView,
      @NonNull EditText passwordEditText, @NonNull TableRow passwordRow,
      @NonNull View passwordSeparator, @NonNull TextView passwordTextView,
      @NonNull TextView phoneLabel, @NonNull EditText phoneNumberEditText,
      @NonNull TableRow phoneRow, @NonNull View phoneRowSeparator,
      @NonNull LinearLayout registerButtonLayout) {
    this.rootView = rootView;
    this.acceptTermsAndConditionsCheckBox = acceptTermsAndConditionsCheckBox;
    this.acceptTermsAndConditionsTextView = acceptTermsAndConditionsTextView;
    this.acceptTermsLayout = acceptTermsLayout;
    this.countrySpinner = countrySpinner;
    this.emailEditText = emailEditText;
    this.emailRow = emailRow;
    this.emailSeparator = emailSeparator;
    this.genderSpinner = genderSpinner;
    this.lastNameEditText = lastNameEditText;
    this.lastNameRow = lastNameRow;
    this.lastNameRowSeparator = lastNameRowSeparator;
    this.nameEditText = nameEditText;
    this.nameSeparator = nameSeparator;
    this.nextButton = nextButton;
    this.noteView = noteView;
    this.passwordEditText = passwordEditText;
    this.passwordRow = passwordRow;
    this.passwordSeparator = passwordSeparator;
    this.passwordTextView = passwordTextView;
    this.phoneLabel = phoneLabel;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneRow = phoneRow;
    this.phoneRowSeparator = phoneRowSeparator;
    this.registerButtonLayout = registerButtonLayout;
  }

  /**
   * Returns the inflated layout root, not the parent it may have been added to.
   */
  @Override
  @NonNull
  public LinearLayout b() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes have nothing to build LayoutParams from, so
   * they are dropped until the view is added somewhere.
   */
  @NonNull
  public static NewAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. Passing true would return
    // the parent, and bind would then search and cast the wrong view. The parent is still passed
    // so the root gets LayoutParams of the parent's type.
    View root = inflater.inflate(AppResources.Layout2.new_account_layout, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException after the
    // tree is already inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAccountBinding bind(@NonNull View rootView) {
    // This holds the last id tried, so the error names the view that failed. Lookups run in field
    // order and stop at the first null. With both emailRow and phoneRow absent, only emailRow is
    // reported.
    int id;
    missingId: {
      // Each cast assumes the layout declares that widget class. A different class under the same
      // id throws ClassCastException instead of the missing-view error.
      id = AppResources.Id.acceptTermsAndConditionsCheckBox;
      CheckBox acceptTermsAndConditionsCheckBox = (CheckBox) c_2.a(rootView, id);
      if (acceptTermsAndConditionsCheckBox == null) {
        break missingId;
      }

      id = AppResources.Id.acceptTermsAndConditionsTextView;
      TextView acceptTermsAndConditionsTextView = (TextView) c_2.a(rootView, id);
      if (acceptTermsAndConditionsTextView == null) {
        break missingId;
      }

      id = AppResources.Id.acceptTermsLayout;
      LinearLayout acceptTermsLayout = (LinearLayout) c_2.a(rootView, id);
      if (acceptTermsLayout == null) {
        break missingId;
      }

      id = AppResources.Id.countrySpinner;
      AppCompatSpinner countrySpinner = (AppCompatSpinner) c_2.a(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = AppResources.Id.emailEditText;
      AutoCompleteTextView emailEditText = (AutoCompleteTextView) c_2.a(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = AppResources.Id.emailRow;
      TableRow emailRow = (TableRow) c_2.a(rootView, id);
      if (emailRow == null) {
        break missingId;
      }

      // Separators are kept as plain View, so any widget type under these ids is accepted.
      id = AppResources.Id.emailSeparator;
      View emailSeparator = c_2.a(rootView, id);
      if (emailSeparator == null) {
        break missingId;
      }

      id = AppResources.Id.genderSpinner;
      AppCompatSpinner genderSpinner = (AppCompatSpinner) c_2.a(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = AppResources.Id.lastNameEditText;
      EditText lastNameEditText = (EditText) c_2.a(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = AppResources.Id.lastNameRow;
      TableRow lastNameRow = (TableRow) c_2.a(rootView, id);
      if (lastNameRow == null) {
        break missingId;
      }

      id = AppResources.Id.lastNameRowSeparator;
      View lastNameRowSeparator = c_2.a(rootView, id);
      if (lastNameRowSeparator == null) {
        break missingId;
      }

      id = AppResources.Id.nameEditText;
      EditText nameEditText = (EditText) c_2.a(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = AppResources.Id.nameSeparator;
      View nameSeparator = c_2.a(rootView, id);
      if (nameSeparator == null) {
        break missingId;
      }

      id = AppResources.Id.nextButton;
      Button nextButton = (Button) c_2.a(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = AppResources.Id.noteView;
      TextView noteView = (TextView) c_2.a(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = AppResources.Id.passwordEditText;
      EditText passwordEditText = (EditText) c_2.a(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = AppResources.Id.passwordRow;
      TableRow passwordRow = (TableRow) c_2.a(rootView, id);
      if (passwordRow == null) {
        break missingId;
      }

      id = AppResources.Id.passwordSeparator;
      View passwordSeparator = c_2.a(rootView, id);
      if (passwordSeparator == null) {
        break missingId;
      }

      id = AppResources.Id.passwordTextView;
      TextView passwordTextView = (TextView) c_2.a(rootView, id);
      if (passwordTextView == null) {
        break missingId;
      }

      id = AppResources.Id.phoneLabel;
      TextView phoneLabel = (TextView) c_2.a(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = AppResources.Id.phoneNumberEditText;
      EditText phoneNumberEditText = (EditText) c_2.a(rootView, id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = AppResources.Id.phoneRow;
      TableRow phoneRow = (TableRow) c_2.a(rootView, id);
      if (phoneRow == null) {
        break missingId;
      }

      id = AppResources.Id.phoneRowSeparator;
      View phoneRowSeparator = c_2.a(rootView, id);
      if (phoneRowSeparator == null) {
        break missingId;
      }

      id = AppResources.Id.registerButtonLayout;
      LinearLayout registerButtonLayout = (LinearLayout) c_2.a(rootView, id);
      if (registerButtonLayout == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds. A missing id is therefore reported
      // before a root that is not a LinearLayout fails with ClassCastException.
      return new NewAccountBinding((LinearLayout) rootView, acceptTermsAndConditionsCheckBox,
          acceptTermsAndConditionsTextView, acceptTermsLayout, countrySpinner, emailEditText,
          emailRow, emailSeparator, genderSpinner, lastNameEditText, lastNameRow,
          lastNameRowSeparator, nameEditText, nameSeparator, nextButton, noteView, passwordEditText,
          passwordRow, passwordSeparator, passwordTextView, phoneLabel, phoneNumberEditText,
          phoneRow, phoneRowSeparator, registerButtonLayout);
    }
    // The message carries the full resource name of the failed id. Callers see
    // NullPointerException, not a lookup-specific exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
