/*
 * Binds the dialog_activate_traces layout, exposing four text-view boxes under a LinearLayout
 * root. Both inflate overloads build the view tree and delegate to bind, which checks the boxes in
 * a fixed order (custom, last 24 hours, last hour, last three hours) and returns a binding only
 * when every one exists. The first absent box ends the walk with a NullPointerException whose
 * message carries that box's resource name.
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

/**
 * Only bind calls the private constructor, and only after all four lookups succeed, so every
 * instance holds four non-null boxes.
 */
public final class DialogActivateTracesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView customHourBox;

  @NonNull
  public final AppCompatTextView last24HourBox;

  @NonNull
  public final AppCompatTextView lastHourBox;

  @NonNull
  public final AppCompatTextView lastThreeHourBox;

  private DialogActivateTracesBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView customHourBox, @NonNull AppCompatTextView last24HourBox,
      @NonNull AppCompatTextView lastHourBox, @NonNull AppCompatTextView lastThreeHourBox) {
    this.rootView = rootView;
    this.customHourBox = customHourBox;
    this.last24HourBox = last24HourBox;
    this.lastHourBox = lastHourBox;
    this.lastThreeHourBox = lastThreeHourBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivateTracesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so no parent supplies layout params for the inflated
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivateTracesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_activate_traces, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivateTracesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Order matters for the report: a layout lacking both boxLastHour and boxLastThreeHour names
    // only R.id.boxLastHour, because id is overwritten just before each lookup.
    missingId: {
      id = R.id.boxCustomHour;
      AppCompatTextView customHourBox = ViewBindings.findChildViewById(rootView, id);
      if (customHourBox == null) {
        break missingId;
      }

      id = R.id.boxLast24Hour;
      AppCompatTextView last24HourBox = ViewBindings.findChildViewById(rootView, id);
      if (last24HourBox == null) {
        break missingId;
      }

      id = R.id.boxLastHour;
      AppCompatTextView lastHourBox = ViewBindings.findChildViewById(rootView, id);
      if (lastHourBox == null) {
        break missingId;
      }

      id = R.id.boxLastThreeHour;
      AppCompatTextView lastThreeHourBox = ViewBindings.findChildViewById(rootView, id);
      if (lastThreeHourBox == null) {
        break missingId;
      }

      return new DialogActivateTracesBinding((LinearLayout) rootView, customHourBox, last24HourBox,
          lastHourBox, lastThreeHourBox);
    }
    // Reached only through a break; getResourceName turns the failing int id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
