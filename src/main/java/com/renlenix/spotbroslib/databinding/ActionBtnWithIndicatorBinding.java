/*
 * Binds an image button and an image view from the action_btn_with_indicator layout to typed
 * fields. Unlike the other bindings, its single inflate adds the layout's views straight into the
 * given parent and then calls bind on that parent. The parent therefore becomes the root the
 * binding holds and getRoot returns.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

import java.util.Objects;

public final class ActionBtnWithIndicatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton icon;

  @NonNull
  public final ImageView indicator;

  private ActionBtnWithIndicatorBinding(@NonNull View rootView, @NonNull ImageButton icon,
      @NonNull ImageView indicator) {
    this.rootView = rootView;
    this.icon = icon;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBtnWithIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches what it inflates to parent, so a null parent is rejected
    // up front with the message "parent".
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.action_btn_with_indicator, parent);
    // bind receives parent, so getRoot returns the caller's container and the lookups run over
    // parent's children, not over a separately inflated root.
    return bind(parent);
  }

  @NonNull
  public static ActionBtnWithIndicatorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.icon;
      ImageButton icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      return new ActionBtnWithIndicatorBinding(rootView, icon, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
