/*
 * Wraps a layout whose root is itself a single TextView. bind finds no children, so getRoot and
 * headerText both return the same view object. Either inflate overload passes its freshly inflated
 * root to bind.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class MessageDetailsHeaderBinding2 implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView headerText;

  /**
   * Both arguments are the same view when called from bind.
   */
  private MessageDetailsHeaderBinding2(@NonNull TextView rootView, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDetailsHeaderBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDetailsHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated TextView itself, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.message_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDetailsHeaderBinding2 bind(@NonNull View rootView) {
    // There is no child lookup that could report a missing id, so the only checked failure is a
    // null argument, reported by the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup because the header text is the root; a view of any other class makes this
    // cast throw ClassCastException.
    TextView headerText = (TextView) rootView;

    return new MessageDetailsHeaderBinding2((TextView) rootView, headerText);
  }
}
