package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.renlenix.spotbroslib.R;

/**
 * A view binding for the layout defined in {@code res/layout/popwindow.xml}.
 * <p>
 * Use {@link #inflate(LayoutInflater)}, {@link #inflate(LayoutInflater, ViewGroup, boolean)} or
 * {@link #bind(View)} to create instances.
 */
public final class PopwindowBinding implements ViewBinding {
  /**
   * The view this binding was created from; getRoot hands back this same object.
   */
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final LinearLayout popWindowContainer;

  private PopwindowBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull LinearLayout popWindowContainer) {
    this.rootView = rootView;
    this.popWindowContainer = popWindowContainer;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds a new instance of this binding to it.
   *
   * @param inflater The inflater to use.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static PopwindowBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds a new instance of this binding to it.
   *
   * @param inflater The inflater to use.
   * @param parent The parent used for the layout parameters, and to attach to if requested.
   * @param attachToParent {@code true} if the inflated layout should be attached to the specified parent, {@code false} otherwise.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static PopwindowBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout root rather than parent, which is what
    // bind needs. Parent still supplies the layout params.
    View root = inflater.inflate(R.layout.popwindow, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given root view to a new instance of this binding.
   *
   * @param rootView The root view of the layout.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static PopwindowBinding bind(@androidx.annotation.NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root is itself the container, so no child lookup happens. A root that is not a
    // LinearLayout throws ClassCastException here.
    LinearLayout popWindowContainer = (LinearLayout) rootView;
    return new PopwindowBinding((LinearLayout) rootView, popWindowContainer);
  }
}
