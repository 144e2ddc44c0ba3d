/*
 * Binds the activity_view_fragment_settings layout: a ConstraintLayout root holding one
 * FrameLayout with the ID fragment_generico. bind casts the root, looks up that child, and throws
 * NullPointerException with the ID if the child is absent. Both inflate overloads end in bind.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ViewFragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout fragmentGenerico;

  /**
   * The same ConstraintLayout that getRoot returns, exposed as a public field named rootView.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private ViewFragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentGenerico, @NonNull ConstraintLayout rootView2) {
    this.rootLayout = rootView;
    this.fragmentGenerico = fragmentGenerico;
    this.rootView = rootView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_view_fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFragmentSettingsBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its ID for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type ends in ClassCastException
      // here, never in the missing-ID message.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.fragment_generico;
      // Searches the views under the root, not the root itself, for the FrameLayout with the ID
      // fragment_generico.
      FrameLayout fragmentGenerico = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGenerico == null) {
        break missingId;
      }

      return new ViewFragmentSettingsBinding((ConstraintLayout) rootView, fragmentGenerico,
          rootView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
