/*
 * Binds the chat button layout, which is inflated straight into a parent the caller supplies
 * rather than into a root of its own. Because of that, the binding's root is the parent itself.
 * bind looks up the indicator icon, the number indicator and the title among that parent's
 * children, and throws if any of them is missing.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.NumberIndicatorView;
import com.renlenix.ui.views.actionbar.ActionButtonWithNumberIndicator;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ActionButtonWithNumberIndicator iconWithIndicator;

  @NonNull
  public final NumberIndicatorView indicatorView;

  @NonNull
  public final TextView title;

  private ChatButtonBinding(@NonNull View rootView,
      @NonNull ActionButtonWithNumberIndicator iconWithIndicator,
      @NonNull NumberIndicatorView indicatorView, @NonNull TextView title) {
    this.rootView = rootView;
    this.iconWithIndicator = iconWithIndicator;
    this.indicatorView = indicatorView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // As in the other bindings, id is set before each lookup, so a break reports the first view
    // that was not found.
    missingId: {
      id = com.renlenix.spotbroslib.R.id.iconWithIndicator;
      ActionButtonWithNumberIndicator iconWithIndicator = ViewBindings.findChildViewById(rootView, id);
      if (iconWithIndicator == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.indicatorView;
      NumberIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = com.renlenix.spotbroslib.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ChatButtonBinding(rootView, iconWithIndicator, indicatorView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChatButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before
    // inflation starts.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout to parent, and its return value is ignored.
    // Because parent is what gets bound, getRoot returns the container, not a view of this layout.
    inflater.inflate(R.layout.application_chat_button, parent);
    return bind(parent);
  }
}
