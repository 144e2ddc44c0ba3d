/*
 * Wraps a view from signup_enter_email, a LinearLayout with a back ImageButton, an email
 * AutoCompleteTextView, an instructions TextView and a next Button. The inflate overloads pass
 * through bind, which resolves these four children by ID in that order and throws at the first one
 * missing. Callers then read the fields directly without further lookups.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class SignupEnterEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final AutoCompleteTextView email;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final Button nextBtn;

  private SignupEnterEmailBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backBtn,
      @NonNull AutoCompleteTextView email, @NonNull TextView instructions,
      @NonNull Button nextBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.email = email;
    this.instructions = instructions;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupEnterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so the parent only lends layout parameters. The view is added by
   * hand when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static SignupEnterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signup_enter_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupEnterEmailBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, and a null result breaks out of this labeled block
    // straight to the throw. The successful return inside the block is reached only when all four
    // children are found.
    missingId: {
      id = R.id.backBtn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.email;
      AutoCompleteTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      return new SignupEnterEmailBinding((LinearLayout) rootView, backBtn, email, instructions,
          nextBtn);
    }
    // If email and instructions were both missing, only email is reported, since the block exits
    // at the first null and id stops changing there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
