/*
 * Binds the application_browser_fragment layout so callers reach its web view and progress bar
 * through typed fields instead of id lookups. Both inflate overloads build the view tree and pass
 * it to bind, which looks up each required child, casts the root to FrameLayout and either returns
 * a filled binding or throws naming the first absent id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ApplicationBrowserFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar progress;

  private ApplicationBrowserFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull WebView webView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.webView = webView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicationBrowserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplicationBrowserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while forcing attachToRoot false lets the inflater derive layout params from
    // parent without adding the view; attaching happens separately below, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.application_browser_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicationBrowserFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each break leaves id holding the failed lookup; e.g. a found web view but absent progress
    // bar leaves id as R.id.progressBar, which the message then names.
    missingId: {
      id = R.id.browserWebView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ApplicationBrowserFragmentBinding((FrameLayout) rootView, webView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
