/*
 * Wraps the dialog_info_push_to_talk layout: a LinearLayout root and one required
 * AppCompatTextView. inflate builds the tree and delegates to bind. bind checks for that single
 * child and throws with the resource name if it is absent, so btnAccept is never null on a
 * returned instance.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogInfoPushToTalkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, filled in by bind from a cast of the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView btnAccept;

  private DialogInfoPushToTalkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull AppCompatTextView btnAccept) {
    this.rootView = rootView;
    this.container = container;
    this.btnAccept = btnAccept;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoPushToTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoPushToTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root comes back unattached. With attachToParent true the
    // root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_info_push_to_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoPushToTalkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a LinearLayout fails on this cast with ClassCastException before the
      // button lookup happens.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.btnAccept;
      AppCompatTextView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      // rootView and container receive the same object.
      return new DialogInfoPushToTalkBinding((LinearLayout) rootView, container, btnAccept);
    }
    // With one lookup, id here can only be R.id.btnAccept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
