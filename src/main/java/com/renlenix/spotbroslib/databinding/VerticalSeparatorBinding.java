/*
 * Binds the vertical_separator layout, whose FrameLayout root exposes no children to the binding.
 * bind therefore does no id lookups and only wraps the root.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

public final class VerticalSeparatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private VerticalSeparatorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerticalSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vertical_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalSeparatorBinding bind(@NonNull View rootView) {
    // Checked by hand because no lookup here would fail on a null root, and casting null succeeds
    // in Java. Without this check, a null would be stored and later returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the passed view is not a FrameLayout.
    return new VerticalSeparatorBinding((FrameLayout) rootView);
  }
}
