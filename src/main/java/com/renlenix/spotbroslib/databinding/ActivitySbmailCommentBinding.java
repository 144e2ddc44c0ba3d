/*
 * Wraps the comment screen layout, binding its back arrow, progress bar, list and tab strip to
 * typed fields. Inflation goes through bind, which looks each view up in a fixed order and stops
 * at the first missing one, reporting its resource name in a NullPointerException. Only when all
 * four are found is the binding built around the LinearLayout root.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.renlenix.spotbroslib.R;

public final class ActivitySbmailCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatImageView arrowBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  private ActivitySbmailCommentBinding(@NonNull LinearLayout root,
      @NonNull AppCompatImageView arrowBack, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout) {
    this.root = root;
    this.arrowBack = arrowBack;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySbmailCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container, and the caller must add
    // it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySbmailCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root parent's layout parameters;
    // the manual addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sbmail_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySbmailCommentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Field and id names differ here and below: arrowBack comes from arrowBackPressed,
      // progressBar from pb, recyclerView from rvComment and tabLayout from tableLayoutMessage.
      id = R.id.arrowBackPressed;
      AppCompatImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvComment;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tableLayoutMessage;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ActivitySbmailCommentBinding((LinearLayout) rootView, arrowBack, progressBar,
          recyclerView, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
