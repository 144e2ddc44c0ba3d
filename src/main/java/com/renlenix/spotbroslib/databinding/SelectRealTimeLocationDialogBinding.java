/*
 * Holds typed views of the real-time location dialog layout. These are a bntLearnMore text view,
 * four LinearLayout boxes named box15min, box1hr, box8hr and box24hours, a cancel LinearLayout and
 * a msg text view. inflate builds R.layout.dialog_select_real_time_location and passes the root to
 * bind. bind looks up each child in order, stops at the first missing one and reports its id. The
 * instance returned never changes its references.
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

public final class SelectRealTimeLocationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView bntLearnMore;

  @NonNull
  public final LinearLayout box15min;

  @NonNull
  public final LinearLayout box1hr;

  @NonNull
  public final LinearLayout box24hours;

  @NonNull
  public final LinearLayout box8hr;

  @NonNull
  public final LinearLayout cancel;

  @NonNull
  public final AppCompatTextView msg;

  /**
   * Private; bind has already checked every argument for null before calling it.
   */
  private SelectRealTimeLocationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView bntLearnMore, @NonNull LinearLayout box15min,
      @NonNull LinearLayout box1hr, @NonNull LinearLayout box24hours, @NonNull LinearLayout box8hr,
      @NonNull LinearLayout cancel, @NonNull AppCompatTextView msg) {
    this.rootView = rootView;
    this.bntLearnMore = bntLearnMore;
    this.box15min = box15min;
    this.box1hr = box1hr;
    this.box24hours = box24hours;
    this.box8hr = box8hr;
    this.cancel = cancel;
    this.msg = msg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectRealTimeLocationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectRealTimeLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the dialog root; adding it to the parent is
    // done separately below.
    View root = inflater.inflate(R.layout.dialog_select_real_time_location, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectRealTimeLocationDialogBinding bind(@NonNull View rootView) {
    // Stores the id being tried, so the code after the block knows which lookup failed.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // Order matters only for the error: with several views missing, the message names the first
      // in this sequence.
      id = R.id.bntLearnMore;
      AppCompatTextView bntLearnMore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bntLearnMore == null) {
        break missingId;
      }

      id = R.id.box15min;
      LinearLayout box15min = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (box15min == null) {
        break missingId;
      }

      id = R.id.box1hr;
      LinearLayout box1hr = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (box1hr == null) {
        break missingId;
      }

      id = R.id.box24hours;
      LinearLayout box24hours = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (box24hours == null) {
        break missingId;
      }

      id = R.id.box8hr;
      LinearLayout box8hr = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (box8hr == null) {
        break missingId;
      }

      id = R.id.cancel;
      LinearLayout cancel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.msg;
      AppCompatTextView msg = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SelectRealTimeLocationDialogBinding((LinearLayout) rootView, bntLearnMore,
          box15min, box1hr, box24hours, box8hr, cancel, msg);
    }
    // Resolves the stored id to its resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
