/*
 * Gives typed access to the terms_of_use_activity layout: a RelativeLayout root, accept and cancel
 * Buttons, a content LinearLayout, a ProgressBar and a WebView. inflate creates the view tree and
 * passes its root to bind. bind resolves the five children by id in a fixed order, then the
 * private constructor stores them in final fields. If any id is missing, bind throws a
 * NullPointerException naming that id and no instance is made.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TermsOfUseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btAccept;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled from id wvTerms, and contentLayout from llcontentWVTerms; field names and layout ids
   * differ for these two.
   */
  @NonNull
  public final WebView termsWebView;

  private TermsOfUseBinding(@NonNull RelativeLayout rootView, @NonNull Button btAccept,
      @NonNull Button btCancel, @NonNull LinearLayout contentLayout,
      @NonNull ProgressBar progressBar, @NonNull WebView termsWebView) {
    this.rootView = rootView;
    this.btAccept = btAccept;
    this.btCancel = btCancel;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.termsWebView = termsWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsOfUseBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent, so its layout params are not derived from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsOfUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.terms_of_use_activity, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsOfUseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.btAccept;
      Button btAccept = ViewBindings.findChildViewById(rootView, id);
      if (btAccept == null) {
        break missingId;
      }

      id = R.id.btCancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.llcontentWVTerms;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.wvTerms;
      WebView termsWebView = ViewBindings.findChildViewById(rootView, id);
      if (termsWebView == null) {
        break missingId;
      }

      return new TermsOfUseBinding((RelativeLayout) rootView, btAccept, btCancel, contentLayout,
          progressBar, termsWebView);
    }
    // Example: with btAccept and btCancel found but llcontentWVTerms absent, id holds
    // R.id.llcontentWVTerms here, and the message ends in that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
