/*
 * Gives typed access to an inflated layout: the root, which doubles as actionBarLayout, and four
 * child views. inflate builds the view tree and hands it to bind, which looks up each child by id
 * in a fixed order and either builds the binding or throws naming the first id it could not find.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ActionBarModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionFinish;

  @NonNull
  public final RelativeLayout actionBarLayout;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final ImageView itemsClose;

  @NonNull
  public final TextView itemsCounter;

  private ActionBarModeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionFinish,
      @NonNull RelativeLayout actionBarLayout, @NonNull ImageView exit,
      @NonNull ImageView itemsClose, @NonNull TextView itemsCounter) {
    this.rootView = rootView;
    this.actionFinish = actionFinish;
    this.actionBarLayout = actionBarLayout;
    this.exit = exit;
    this.itemsClose = itemsClose;
    this.itemsCounter = itemsCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed, but attachment is left to the next step, so the root can take layout
    // params from the parent either way; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.action_bar_mode_selected_only_drive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarModeBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break reports the first missing view.
    int id;
    missingId: {
      id = R.id.actionFinish;
      ImageView actionFinish = ViewBindings.findChildViewById(rootView, id);
      if (actionFinish == null) {
        break missingId;
      }

      // Needs no lookup: this field and rootView are the same object.
      RelativeLayout actionBarLayout = (RelativeLayout) rootView;

      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.items_close;
      ImageView itemsClose = ViewBindings.findChildViewById(rootView, id);
      if (itemsClose == null) {
        break missingId;
      }

      id = R.id.items_counter;
      TextView itemsCounter = ViewBindings.findChildViewById(rootView, id);
      if (itemsCounter == null) {
        break missingId;
      }

      // Both casts need the inflated root to be a RelativeLayout; otherwise ClassCastException is
      // thrown here, after all lookups have passed.
      return new ActionBarModeBinding((RelativeLayout) rootView, actionFinish, actionBarLayout, exit,
          itemsClose, itemsCounter);
    }
    // Reached only by a break; if items_close is missing, id still holds R.id.items_close and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
