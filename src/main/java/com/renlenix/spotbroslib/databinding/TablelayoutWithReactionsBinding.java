/*
 * Wraps the tablelayout_with_reactions layout: a LinearLayout root holding a ProgressBar, a
 * TabLayout, a ViewPager2 and a separator FrameLayout. inflate builds the tree and passes it to
 * bind. bind looks up the four ids in that order and throws on the first missing one, so every
 * field of a returned instance is non-null. The binding only exposes these views; any linking of
 * the tabs to the pager is done by code that uses the binding.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TablelayoutWithReactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TabLayout tableLayoutReactions;

  @NonNull
  public final ViewPager2 viewPagerMessage;

  @NonNull
  public final FrameLayout viewSeparator;

  /**
   * Private so that instances come only from bind, once all four lookups have passed.
   */
  private TablelayoutWithReactionsBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pb,
      @NonNull TabLayout tableLayoutReactions, @NonNull ViewPager2 viewPagerMessage,
      @NonNull FrameLayout viewSeparator) {
    this.rootView = rootView;
    this.pb = pb;
    this.tableLayoutReactions = tableLayoutReactions;
    this.viewPagerMessage = viewPagerMessage;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TablelayoutWithReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TablelayoutWithReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done separately below
    // and needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.tablelayout_with_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TablelayoutWithReactionsBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out with id set to the failed lookup. For example, if the TabLayout
    // id is missing, id is still R.id.tableLayoutReactions when the block exits, and the
    // ViewPager2 and separator lookups never run.
    missingId: {
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tableLayoutReactions;
      TabLayout tableLayoutReactions = ViewBindings.findChildViewById(rootView, id);
      if (tableLayoutReactions == null) {
        break missingId;
      }

      id = R.id.viewPagerMessage;
      ViewPager2 viewPagerMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMessage == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      FrameLayout viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout throws ClassCastException
      // even when all four children exist.
      return new TablelayoutWithReactionsBinding((LinearLayout) rootView, pb, tableLayoutReactions,
          viewPagerMessage, viewSeparator);
    }
    // getResourceName turns the numeric id left by the break into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
