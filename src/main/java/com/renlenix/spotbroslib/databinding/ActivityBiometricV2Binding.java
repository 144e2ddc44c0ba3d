/*
 * Wraps the inflated activity_biometric_v2 layout so callers get its three text views, image view
 * and root as typed fields instead of repeating view lookups. Both inflate overloads end in bind.
 * bind resolves each required child once and hands them to the private constructor, so a returned
 * binding never holds a null field. If a child is missing, construction stops with an exception
 * that names its id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ActivityBiometricV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnUnlock;

  @NonNull
  public final AppCompatTextView ixnolinBlock;

  @NonNull
  public final AppCompatTextView ixnolinBlockDescription;

  /**
   * Assigned the root view itself rather than a looked-up child, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivBlock;

  /**
   * Private, so every instance comes from bind and has had each child lookup succeed.
   */
  private ActivityBiometricV2Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnUnlock, @NonNull AppCompatTextView ixnolinBlock,
      @NonNull AppCompatTextView ixnolinBlockDescription, @NonNull RelativeLayout rootLayout,
      @NonNull AppCompatImageView ivBlock) {
    this.rootView = rootView;
    this.btnUnlock = btnUnlock;
    this.ixnolinBlock = ixnolinBlock;
    this.ixnolinBlockDescription = ixnolinBlockDescription;
    this.rootLayout = rootLayout;
    this.ivBlock = ivBlock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBiometricV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBiometricV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters and the returned view stays the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_biometric_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBiometricV2Binding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btnUnlock;
      AppCompatTextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.ixnolinBlock;
      AppCompatTextView ixnolinBlock = ViewBindings.findChildViewById(rootView, id);
      if (ixnolinBlock == null) {
        break missingId;
      }

      id = R.id.ixnolinBlockDescription;
      AppCompatTextView ixnolinBlockDescription = ViewBindings.findChildViewById(rootView, id);
      if (ixnolinBlockDescription == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the child finder looks only below the
      // root. This cast runs before the ivBlock lookup, so a root of the wrong type fails with
      // ClassCastException even if ivBlock is also missing.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.ivBlock;
      AppCompatImageView ivBlock = ViewBindings.findChildViewById(rootView, id);
      if (ivBlock == null) {
        break missingId;
      }

      return new ActivityBiometricV2Binding((RelativeLayout) rootView, btnUnlock, ixnolinBlock,
          ixnolinBlockDescription, rootLayout, ivBlock);
    }
    // getResourceName gives the full name. For example, when only the image view is absent, the
    // text ends in ":id/ivBlock", which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
