/*
 * Binds the new_version_dialog layout, a ScrollView root with one required TextView, to a typed
 * field; inflate builds the tree and bind looks up the text view, throwing with its resource name
 * if it is absent.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class NewVersionDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound from R.id.messageTextView.
   */
  @NonNull
  public final TextView messageText;

  private NewVersionDialogBinding(@NonNull ScrollView rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewVersionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewVersionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_version_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewVersionDialogBinding bind(@NonNull View rootView) {
    // A single lookup needs no labeled block; the throw happens right here when the ID is not
    // found below the root.
    int id = R.id.messageTextView;
    TextView messageText = ViewBindings.findChildViewById(rootView, id);
    if (messageText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast runs only after the lookup, so a missing text view is reported before any
    // ClassCastException from a root that is not a ScrollView.
    return new NewVersionDialogBinding((ScrollView) rootView, messageText);
  }
}
