/*
 * Connects the biometric settings dialog layout to typed fields. inflate builds the view tree from
 * the layout and hands its root to bind, which finds each required child by id and fails fast if
 * one is absent. Both paths return a holder whose fields are set once in the private constructor,
 * so callers reach the buttons, message and title without repeated lookups.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BiometricSettingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout boxBtns;

  @NonNull
  public final AppCompatTextView btnCancelSession;

  @NonNull
  public final AppCompatTextView btnContinue;

  @NonNull
  public final AppCompatTextView btnGoingSettings;

  @NonNull
  public final AppCompatTextView msgDialog;

  @NonNull
  public final AppCompatTextView titleDialog;

  private BiometricSettingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boxBtns, @NonNull AppCompatTextView btnCancelSession,
      @NonNull AppCompatTextView btnContinue, @NonNull AppCompatTextView btnGoingSettings,
      @NonNull AppCompatTextView msgDialog, @NonNull AppCompatTextView titleDialog) {
    this.rootView = rootView;
    this.boxBtns = boxBtns;
    this.btnCancelSession = btnCancelSession;
    this.btnContinue = btnContinue;
    this.btnGoingSettings = btnGoingSettings;
    this.msgDialog = msgDialog;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiometricSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiometricSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // switched off here and done by hand below, so when attachToParent is true the parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_biometric_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiometricSettingDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first absent
    // view. For example, if btnContinue is missing, id holds R.id.btnContinue and the later
    // lookups never run.
    missingId: {
      id = R.id.boxBtns;
      LinearLayout boxBtns = ViewBindings.findChildViewById(rootView, id);
      if (boxBtns == null) {
        break missingId;
      }

      id = R.id.btnCancelSession;
      AppCompatTextView btnCancelSession = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSession == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      AppCompatTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnGoingSettings;
      AppCompatTextView btnGoingSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnGoingSettings == null) {
        break missingId;
      }

      id = R.id.msgDialog;
      AppCompatTextView msgDialog = ViewBindings.findChildViewById(rootView, id);
      if (msgDialog == null) {
        break missingId;
      }

      id = R.id.titleDialog;
      AppCompatTextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new BiometricSettingDialogBinding((LinearLayout) rootView, boxBtns, btnCancelSession,
          btnContinue, btnGoingSettings, msgDialog, titleDialog);
    }
    // Turns the numeric id into its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
