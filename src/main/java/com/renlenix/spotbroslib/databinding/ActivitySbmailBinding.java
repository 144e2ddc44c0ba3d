/*
 * Inflates the activity_sbmail layout and holds typed references to its back arrow, progress bar,
 * tab layout and view pager, along with the root LinearLayout. Callers either use an inflate
 * method, which builds the view tree and hands it to bind, or call bind directly on a tree they
 * already have. Either way bind resolves every required child once and stores it in a final field.
 * A missing child makes bind throw rather than return a partly filled object.
 */
package com.renlenix.spotbroslib.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class ActivitySbmailBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Holds the same view that was passed to bind, and getRoot returns it. bind casts it to
   * LinearLayout, so the layout's root must be a LinearLayout or bind fails with
   * ClassCastException.
   */
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final AppCompatImageView arrowBackPressed;

  /**
   * Bound from the id pb rather than an id named progressBar, so renaming that id in the layout
   * means changing its lookup in bind too.
   */
  @androidx.annotation.NonNull
  public final ProgressBar progressBar;

  /**
   * Bound from the id tableLayoutMessage, and viewPager below is bound from viewPagerMessage, so
   * the field names do not match the layout ids.
   */
  @androidx.annotation.NonNull
  public final TabLayout tabLayout;

  @androidx.annotation.NonNull
  public final ViewPager2 viewPager;

  private ActivitySbmailBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull AppCompatImageView arrowBackPressed,
      @androidx.annotation.NonNull ProgressBar progressBar, @androidx.annotation.NonNull TabLayout tabLayout,
      @androidx.annotation.NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.arrowBackPressed = arrowBackPressed;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivitySbmailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivitySbmailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params without attaching the view; attaching
    // is left to the branch below, and a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(com.renlenix.spotbroslib.R.layout.activity_sbmail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivitySbmailBinding bind(@androidx.annotation.NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run in field order, and at the first null the variable id still holds that lookup's
    // id. For example, if pb is absent, arrowBackPressed is found, id is R.id.pb at the break,
    // tableLayoutMessage and viewPagerMessage are never looked up, and the message names pb.
    missingId: {
      id = com.renlenix.spotbroslib.R.id.arrowBackPressed;
      AppCompatImageView arrowBackPressed = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (arrowBackPressed == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.pb;
      ProgressBar progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.tableLayoutMessage;
      TabLayout tabLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.viewPagerMessage;
      ViewPager2 viewPager = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivitySbmailBinding((LinearLayout) rootView, arrowBackPressed, progressBar,
          tabLayout, viewPager);
    }
    // getResourceName turns the int id into its package:type/entry name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
