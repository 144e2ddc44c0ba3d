/*
 * Wraps the verification code layout: six TextViews named zero through five, each with a matching
 * FrameLayout container, under a ConstraintLayout root. Inflation goes through bind, which checks
 * all twelve ids one at a time and throws a NullPointerException naming the first one missing, so
 * a binding exists only when every view was found. The views are held as twelve separate named
 * fields, not as an array, so callers address each position by name.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class VerificationCodeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView codeFive;

  @NonNull
  public final TextView codeFour;

  @NonNull
  public final TextView codeOne;

  @NonNull
  public final TextView codeThree;

  @NonNull
  public final TextView codeTwo;

  @NonNull
  public final TextView codeZero;

  @NonNull
  public final FrameLayout containerFive;

  @NonNull
  public final FrameLayout containerFour;

  @NonNull
  public final FrameLayout containerOne;

  @NonNull
  public final FrameLayout containerThree;

  @NonNull
  public final FrameLayout containerTwo;

  @NonNull
  public final FrameLayout containerZero;

  private VerificationCodeViewBinding(@NonNull ConstraintLayout root, @NonNull TextView codeFive,
      @NonNull TextView codeFour, @NonNull TextView codeOne, @NonNull TextView codeThree,
      @NonNull TextView codeTwo, @NonNull TextView codeZero, @NonNull FrameLayout containerFive,
      @NonNull FrameLayout containerFour, @NonNull FrameLayout containerOne,
      @NonNull FrameLayout containerThree, @NonNull FrameLayout containerTwo,
      @NonNull FrameLayout containerZero) {
    this.root = root;
    this.codeFive = codeFive;
    this.codeFour = codeFour;
    this.codeOne = codeOne;
    this.codeThree = codeThree;
    this.codeTwo = codeTwo;
    this.codeZero = codeZero;
    this.containerFive = containerFive;
    this.containerFour = containerFour;
    this.containerOne = containerOne;
    this.containerThree = containerThree;
    this.containerTwo = containerTwo;
    this.containerZero = containerZero;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VerificationCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is left unattached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root parent's layout parameters;
    // attaching is done by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.verification_code_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationCodeViewBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Lookups run in alphabetical name order, five, four, one, three, two, zero, with all text
      // views before any container rather than in numeric order; that order decides which id is
      // reported when several are missing.
      id = R.id.code_five;
      TextView codeFive = ViewBindings.findChildViewById(rootView, id);
      if (codeFive == null) {
        break missingId;
      }

      id = R.id.code_four;
      TextView codeFour = ViewBindings.findChildViewById(rootView, id);
      if (codeFour == null) {
        break missingId;
      }

      id = R.id.code_one;
      TextView codeOne = ViewBindings.findChildViewById(rootView, id);
      if (codeOne == null) {
        break missingId;
      }

      id = R.id.code_three;
      TextView codeThree = ViewBindings.findChildViewById(rootView, id);
      if (codeThree == null) {
        break missingId;
      }

      id = R.id.code_two;
      TextView codeTwo = ViewBindings.findChildViewById(rootView, id);
      if (codeTwo == null) {
        break missingId;
      }

      id = R.id.code_zero;
      TextView codeZero = ViewBindings.findChildViewById(rootView, id);
      if (codeZero == null) {
        break missingId;
      }

      // Worked case: with code_two and container_one both absent, the break fires at code_two
      // because text views are checked first, so the error names code_two and container_one is
      // never searched.
      id = R.id.container_five;
      FrameLayout containerFive = ViewBindings.findChildViewById(rootView, id);
      if (containerFive == null) {
        break missingId;
      }

      id = R.id.container_four;
      FrameLayout containerFour = ViewBindings.findChildViewById(rootView, id);
      if (containerFour == null) {
        break missingId;
      }

      id = R.id.container_one;
      FrameLayout containerOne = ViewBindings.findChildViewById(rootView, id);
      if (containerOne == null) {
        break missingId;
      }

      id = R.id.container_three;
      FrameLayout containerThree = ViewBindings.findChildViewById(rootView, id);
      if (containerThree == null) {
        break missingId;
      }

      id = R.id.container_two;
      FrameLayout containerTwo = ViewBindings.findChildViewById(rootView, id);
      if (containerTwo == null) {
        break missingId;
      }

      id = R.id.container_zero;
      FrameLayout containerZero = ViewBindings.findChildViewById(rootView, id);
      if (containerZero == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, which matches the lookup order;
      // since the text views share one type and the containers another, swapping two would still
      // compile but bind the wrong view. The root cast throws ClassCastException if the top
      // element is not a ConstraintLayout.
      return new VerificationCodeViewBinding((ConstraintLayout) rootView, codeFive, codeFour,
          codeOne, codeThree, codeTwo, codeZero, containerFive, containerFour, containerOne,
          containerThree, containerTwo, containerZero);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
