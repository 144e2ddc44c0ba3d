/*
 * Binds the fragment_reactions layout, a FrameLayout holding a RecyclerView, so callers reach the
 * list as rvReactions. inflate builds the tree and hands it to bind. bind either returns the
 * binding or throws when the list is absent.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentReactionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvReactions;

  private FragmentReactionsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvReactions) {
    this.rootView = rootView;
    this.rvReactions = rvReactions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, so attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(com.renlenix.spotbroslib.R.layout.fragment_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReactionsBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if missing, it is reported by its resource name.
    int id;
    // With a single lookup, the reported id can only be rvReactions, giving
    // com.renlenix.spotbroslib:id/rvReactions in the message.
    missingId: {
      id = com.renlenix.spotbroslib.R.id.rvReactions;
      RecyclerView rvReactions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvReactions == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentReactionsBinding((FrameLayout) rootView, rvReactions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
