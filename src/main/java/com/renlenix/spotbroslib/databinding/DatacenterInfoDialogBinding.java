/*
 * Binds the dialog_preview_info_datacenter layout. Its LinearLayout root holds two LinearLayout
 * groups, boxForced and boxNormal, plus six text views, and bind looks these up in a fixed order.
 * Both inflate overloads end in bind. bind either returns an instance with every field set or
 * throws NullPointerException with the first ID it could not find. Fields are final and set only
 * in the private constructor.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class DatacenterInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout boxForced;

  @NonNull
  public final LinearLayout boxNormal;

  @NonNull
  public final AppCompatTextView btnAutomatic;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnCancel2;

  @NonNull
  public final AppCompatTextView btnManual;

  @NonNull
  public final AppCompatTextView btnManual2;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Six parameters share the AppCompatTextView type, so swapping two in the call from bind would
   * compile without error; keep the order in step with that call.
   */
  private DatacenterInfoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boxForced, @NonNull LinearLayout boxNormal,
      @NonNull AppCompatTextView btnAutomatic, @NonNull AppCompatTextView btnCancel,
      @NonNull AppCompatTextView btnCancel2, @NonNull AppCompatTextView btnManual,
      @NonNull AppCompatTextView btnManual2, @NonNull AppCompatTextView title) {
    this.rootLayout = rootView;
    this.boxForced = boxForced;
    this.boxNormal = boxNormal;
    this.btnAutomatic = btnAutomatic;
    this.btnCancel = btnCancel;
    this.btnCancel2 = btnCancel2;
    this.btnManual = btnManual;
    this.btnManual2 = btnManual2;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DatacenterInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML are not applied as layout
    // params to the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatacenterInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the inflated root, not the
    // parent, is what bind receives.
    View root = inflater.inflate(R.layout.dialog_preview_info_datacenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatacenterInfoDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its ID for the error message.
    int id;
    // Each check breaks to the shared throw below, so the first absent view ends the lookups and
    // later ones are never tried.
    missingId: {
      id = R.id.boxForced;
      LinearLayout boxForced = ViewBindings.findChildViewById(rootView, id);
      if (boxForced == null) {
        break missingId;
      }

      id = R.id.boxNormal;
      LinearLayout boxNormal = ViewBindings.findChildViewById(rootView, id);
      if (boxNormal == null) {
        break missingId;
      }

      id = R.id.btnAutomatic;
      AppCompatTextView btnAutomatic = ViewBindings.findChildViewById(rootView, id);
      if (btnAutomatic == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // btnCancel2 and btnManual2 have IDs separate from btnCancel and btnManual, and each is
      // checked on its own.
      id = R.id.btnCancel2;
      AppCompatTextView btnCancel2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel2 == null) {
        break missingId;
      }

      id = R.id.btnManual;
      AppCompatTextView btnManual = ViewBindings.findChildViewById(rootView, id);
      if (btnManual == null) {
        break missingId;
      }

      id = R.id.btnManual2;
      AppCompatTextView btnManual2 = ViewBindings.findChildViewById(rootView, id);
      if (btnManual2 == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DatacenterInfoDialogBinding((LinearLayout) rootView, boxForced, boxNormal,
          btnAutomatic, btnCancel, btnCancel2, btnManual, btnManual2, title);
    }
    // Turns the ID saved at the failing check into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
