/*
 * Binds the update-your-phone layout and exposes its FrameLayout with id
 * fragment_generico_verification_phone as a typed field. The ConstraintLayout root also serves as
 * contentLayout. inflate builds the tree from R.layout.activity_update_your_phone and defers to
 * bind, which needs only one lookup and throws with that child's resource name if it is absent.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ActivityUpdateYourPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds the container found under the root. bind requires it, so it is never null on a built
   * instance.
   */
  @NonNull
  public final FrameLayout fragmentGenericoVerificationPhone;

  private ActivityUpdateYourPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout fragmentGenericoVerificationPhone) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.fragmentGenericoVerificationPhone = fragmentGenericoVerificationPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateYourPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateYourPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so the call returns the layout root for bind; addView below attaches
    // it when asked.
    View root = inflater.inflate(R.layout.activity_update_your_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateYourPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the lookup, so a root of another type fails with ClassCastException
      // before the child search. contentLayout and rootView end up as the same object.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = R.id.fragment_generico_verification_phone;
      FrameLayout fragmentGenericoVerificationPhone = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGenericoVerificationPhone == null) {
        break missingId;
      }
      return new ActivityUpdateYourPhoneBinding((ConstraintLayout) rootView, contentLayout,
              fragmentGenericoVerificationPhone);
    }
    // Reachable only when the FrameLayout lookup returned null, so id here is always
    // R.id.fragment_generico_verification_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
