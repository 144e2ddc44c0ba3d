/*
 * Wraps the default_collapsed_title_view layout, whose LinearLayout root is the only view it
 * references. No children are looked up, so bind only checks for null and casts.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class DefaultCollapsedTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DefaultCollapsedTitleViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultCollapsedTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultCollapsedTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout root, not the parent, comes back. When
    // attachToParent is true, the root is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.default_collapsed_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultCollapsedTitleViewBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this is the only guard: a null root throws
    // NullPointerException with the message rootView.
    Objects.requireNonNull(rootView, "rootView");
    return new DefaultCollapsedTitleViewBinding((LinearLayout) rootView);
  }
}
