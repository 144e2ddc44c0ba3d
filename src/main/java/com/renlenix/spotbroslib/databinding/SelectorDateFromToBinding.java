/*
 * Binds a date and time selector row. inflate builds it from its layout, and bind finds the date
 * and time boxes plus the date, time and title texts by id. The instance stores these views once,
 * and if any of them cannot be found, construction aborts with an exception that names the missing
 * id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectorDateFromToBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxDate;

  @NonNull
  public final ConstraintLayout boxTime;

  @NonNull
  public final AppCompatTextView txtDate;

  @NonNull
  public final AppCompatTextView txtTime;

  @NonNull
  public final AppCompatTextView txtTitle;

  private SelectorDateFromToBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxDate, @NonNull ConstraintLayout boxTime,
      @NonNull AppCompatTextView txtDate, @NonNull AppCompatTextView txtTime,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.boxDate = boxDate;
    this.boxTime = boxTime;
    this.txtDate = txtDate;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectorDateFromToBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectorDateFromToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true the root is added
    // by hand, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.selector_date_from_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectorDateFromToBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Lookups run in the order boxDate, boxTime, txtDate, txtTime, txtTitle. Because id is set
    // before each one, a break leaves the first missing id, so if both txtTime and txtTitle are
    // absent only txtTime is reported.
    missingId: {
      id = R.id.boxDate;
      ConstraintLayout boxDate = ViewBindings.findChildViewById(rootView, id);
      if (boxDate == null) {
        break missingId;
      }

      id = R.id.boxTime;
      ConstraintLayout boxTime = ViewBindings.findChildViewById(rootView, id);
      if (boxTime == null) {
        break missingId;
      }

      id = R.id.txtDate;
      AppCompatTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtTime;
      AppCompatTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws after all the lookups have
      // succeeded.
      return new SelectorDateFromToBinding((ConstraintLayout) rootView, boxDate, boxTime, txtDate,
          txtTime, txtTitle);
    }
    // Looks up the resource name of the missing id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
