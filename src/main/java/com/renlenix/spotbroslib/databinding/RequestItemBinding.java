/*
 * Binds a request row in a notifications list, a LinearLayout root with a profile image, name and
 * description texts, a layout holding accept and remove buttons, and a separator. inflate builds
 * the row from its layout, attaching it only on request, and hands it to bind. bind resolves seven
 * children in a fixed order, returning a binding only when all are present. Otherwise it throws
 * with the name of the first missing id. The fields are final, so an adapter that keeps this
 * binding always addresses the same views.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class RequestItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton acceptButton;

  /**
   * A child layout found by id, distinct from the root even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final ImageButton removeButton;

  /**
   * A plain View, so the separator can be any widget type in the layout.
   */
  @NonNull
  public final View separator;

  private RequestItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton acceptButton,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView descriptionTextView,
      @NonNull TextView nameTextView, @NonNull ImageView profilePicture,
      @NonNull ImageButton removeButton, @NonNull View separator) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.buttonsLayout = buttonsLayout;
    this.descriptionTextView = descriptionTextView;
    this.nameTextView = nameTextView;
    this.profilePicture = profilePicture;
    this.removeButton = removeButton;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below and throws if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.request_item_layout_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // Each lookup first records its id, so a break carries the failing id to the throw; if the
      // accept and remove buttons were both missing, only acceptNotificationButton would be named.
      id = R.id.acceptNotificationButton;
      ImageButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      // The lookup returns the found view as a LinearLayout, so the layout must declare a
      // LinearLayout under this id.
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // The profile image and separator ids are the same ones the comment row uses.
      id = R.id.profilePictureImageView;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.removeNotificationButton;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.separatorLine;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast still requires the root to be a
      // LinearLayout.
      return new RequestItemBinding((LinearLayout) rootView, acceptButton, buttonsLayout,
          descriptionTextView, nameTextView, profilePicture, removeButton, separator);
    }
    // Turns the id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
