/*
 * Binds the alert_show_more layout, a LinearLayout root with one button and three text views, into
 * typed fields. Both inflate methods end in bind, which finds each child by id. It either returns
 * a complete binding or throws when a child is absent, so the public fields are never null.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class AlertShowMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAcceptError;

  @NonNull
  public final TextView tvGenericError;

  @NonNull
  public final TextView tvShowMore;

  @NonNull
  public final TextView tvSpecificError;

  private AlertShowMoreBinding(@NonNull LinearLayout rootView, @NonNull Button btnAcceptError,
      @NonNull TextView tvGenericError, @NonNull TextView tvShowMore,
      @NonNull TextView tvSpecificError) {
    this.rootView = rootView;
    this.btnAcceptError = btnAcceptError;
    this.tvGenericError = tvGenericError;
    this.tvShowMore = tvShowMore;
    this.tvSpecificError = tvSpecificError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, when requested, happens through
    // addView after inflation, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.alert_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are searched below rootView in the order button, generic error, show more, specific
   * error. rootView itself must be a LinearLayout, or the cast in the final constructor call
   * fails.
   */
  @NonNull
  public static AlertShowMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Storing id before the lookup keeps it pointing at the view being searched for; if
      // tvShowMore were absent, the block would exit with id equal to R.id.tvShowMore.
      id = R.id.btnAcceptError;
      Button btnAcceptError = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptError == null) {
        break missingId;
      }

      id = R.id.tvGenericError;
      TextView tvGenericError = ViewBindings.findChildViewById(rootView, id);
      if (tvGenericError == null) {
        break missingId;
      }

      id = R.id.tvShowMore;
      TextView tvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMore == null) {
        break missingId;
      }

      id = R.id.tvSpecificError;
      TextView tvSpecificError = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecificError == null) {
        break missingId;
      }

      return new AlertShowMoreBinding((LinearLayout) rootView, btnAcceptError, tvGenericError,
          tvShowMore, tvSpecificError);
    }
    // Only the break paths reach this point; the id's resource name goes into the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
