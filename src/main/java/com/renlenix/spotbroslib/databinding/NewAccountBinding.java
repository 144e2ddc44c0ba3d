/*
 * Gives typed access to the 24 ID-tagged descendant views of the new_account_layout layout, so
 * callers never look them up by ID themselves. Either inflate variant builds the view tree and
 * passes its root to bind. bind resolves each required ID in a fixed order and packs the results
 * into an immutable instance through the private constructor. Callers then read the public final
 * fields and place getRoot() where the screen needs it. If any required view is absent, bind stops
 * at the first gap and throws, so a partly filled binding is never returned.
 */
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

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the constructor, so an instance stays tied to the single
 * root it was bound from.
 */
public final class NewAccountBinding implements ViewBinding {
  /**
   * The top of the bound tree, reachable only through getRoot(); bind casts the given root to
   * LinearLayout, so a root of any other type fails there.
   */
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

  /**
   * Typed as AutoCompleteTextView rather than EditText, so its suggestion methods are usable from
   * this field without a cast.
   */
  @NonNull
  public final AutoCompleteTextView emailEditText;

  @NonNull
  public final TableRow emailRow;

  /**
   * The separator fields are plain View because bind looks them up without a cast, so any view
   * type carrying the matching ID is accepted.
   */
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
   * Private, so bind is the only way to build an instance, and every argument reaching it has
   * already been checked as non-null there.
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
   * Returns the exact root object bind received, so every field refers to a descendant of this
   * view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing no parent and false: the root is inflated without parent layout params, so its
   * layout_ attributes are not turned into params.
   */
  @NonNull
  public static NewAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become params suited to it, but the
    // inflater never attaches. Attaching here would make the inflater return the parent, and bind
    // needs the inflated root.
    View root = inflater.inflate(R.layout.new_account_layout, parent, false);
    // Passing true for attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAccountBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break it still names the view that was not
    // found, and the error message after the block relies on that.
    int id;
    // A failed lookup breaks out to the throw below, while full success returns from inside the
    // block, so code after the block runs only for a missing view.
    missingId: {
      id = R.id.acceptTermsAndConditionsCheckBox;
      // findChildViewById searches the descendants of rootView. The cast throws ClassCastException
      // if a view with this ID has an incompatible type, an error distinct from the missing-view
      // one.
      CheckBox acceptTermsAndConditionsCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsAndConditionsCheckBox == null) {
        break missingId;
      }

      id = R.id.acceptTermsAndConditionsTextView;
      TextView acceptTermsAndConditionsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsAndConditionsTextView == null) {
        break missingId;
      }

      id = R.id.acceptTermsLayout;
      LinearLayout acceptTermsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsLayout == null) {
        break missingId;
      }

      id = R.id.countrySpinner;
      AppCompatSpinner countrySpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      AutoCompleteTextView emailEditText = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailRow;
      TableRow emailRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (emailRow == null) {
        break missingId;
      }

      id = R.id.emailSeparator;
      // No cast here, matching the plain View field type.
      View emailSeparator = ViewBindings.findChildViewById(rootView, id);
      if (emailSeparator == null) {
        break missingId;
      }

      id = R.id.genderSpinner;
      AppCompatSpinner genderSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      EditText lastNameEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameRow;
      TableRow lastNameRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (lastNameRow == null) {
        break missingId;
      }

      id = R.id.lastNameRowSeparator;
      View lastNameRowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lastNameRowSeparator == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameSeparator;
      View nameSeparator = ViewBindings.findChildViewById(rootView, id);
      if (nameSeparator == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.noteView;
      TextView noteView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordRow;
      TableRow passwordRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (passwordRow == null) {
        break missingId;
      }

      id = R.id.passwordSeparator;
      View passwordSeparator = ViewBindings.findChildViewById(rootView, id);
      if (passwordSeparator == null) {
        break missingId;
      }

      id = R.id.passwordTextView;
      TextView passwordTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (passwordTextView == null) {
        break missingId;
      }

      id = R.id.phoneLabel;
      TextView phoneLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.phoneNumberEditText;
      EditText phoneNumberEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.phoneRow;
      TableRow phoneRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (phoneRow == null) {
        break missingId;
      }

      id = R.id.phoneRowSeparator;
      View phoneRowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (phoneRowSeparator == null) {
        break missingId;
      }

      id = R.id.registerButtonLayout;
      LinearLayout registerButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (registerButtonLayout == null) {
        break missingId;
      }

      // Reached only after all 24 lookups succeeded. The root cast to LinearLayout is the last
      // check and throws ClassCastException for any other root type.
      return new NewAccountBinding((LinearLayout) rootView, acceptTermsAndConditionsCheckBox,
          acceptTermsAndConditionsTextView, acceptTermsLayout, countrySpinner, emailEditText,
          emailRow, emailSeparator, genderSpinner, lastNameEditText, lastNameRow,
          lastNameRowSeparator, nameEditText, nameSeparator, nextButton, noteView, passwordEditText,
          passwordRow, passwordSeparator, passwordTextView, phoneLabel, phoneNumberEditText,
          phoneRow, phoneRowSeparator, registerButtonLayout);
    }
    // Example: if emailRow is absent, id still equals R.id.emailRow and getResourceName yields a
    // package:id/emailRow style name. The exception names only that first missing view, even if
    // later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
