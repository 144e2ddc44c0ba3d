/*
 * Holds the show_terms_activity layout: a root LinearLayout with two Buttons, a FrameLayout, a
 * ProgressBar and a WebView beneath it. Either inflate overload builds the tree and passes its
 * root to bind, which looks up the five ids in order. The object is built only if all five exist;
 * otherwise bind throws, naming the first absent id, and no partial binding is returned.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ShowTermsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button rejectButton;

  /**
   * A WebView child is required like the other four; bind fails if the layout lacks it.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private ShowTermsActivityBinding(@NonNull LinearLayout rootView, @NonNull Button acceptButton,
      @NonNull FrameLayout frameLayout1, @NonNull ProgressBar progressBar,
      @NonNull Button rejectButton, @NonNull WebView webView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.frameLayout1 = frameLayout1;
    this.progressBar = progressBar;
    this.rejectButton = rejectButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowTermsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowTermsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; the attach is a separate step so bind still
    // gets the layout root.
    View root = inflater.inflate(R.layout.show_terms_activity, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowTermsActivityBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.acceptButton;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.frameLayout1;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rejectButton;
      Button rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ShowTermsActivityBinding((LinearLayout) rootView, acceptButton, frameLayout1,
          progressBar, rejectButton, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
