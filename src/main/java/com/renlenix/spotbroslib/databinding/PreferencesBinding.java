/*
 * Binds a preference row whose LinearLayout root holds an icon, a title, a summary, an arrow
 * button and three status icons. inflate builds the row from the app-version preferences layout,
 * attaching it only on request, and passes it to bind. bind looks up each child in a fixed order
 * and fails on the first missing one. The root is exposed twice, as rootView and as
 * preferenceLayout, so callers can treat the whole row as the preference container. Callers choose
 * which of the three status icons is visible; this binding only holds them.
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

public final class PreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton iconArrowButton;

  /**
   * The same object as the root, not a separate child.
   */
  @NonNull
  public final LinearLayout preferenceLayout;

  @NonNull
  public final ImageView preferenceIcon;

  @NonNull
  public final TextView summaryTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The three status icons are separate buttons; all three must be present in the layout, even if
   * only one is shown at a time.
   */
  @NonNull
  public final ImageButton connectIcon;

  @NonNull
  public final ImageButton connectingIcon;

  @NonNull
  public final ImageButton disconnectIcon;

  private PreferencesBinding(@NonNull LinearLayout rootView, @NonNull ImageButton iconArrowButton,
      @NonNull LinearLayout preferenceLayout, @NonNull ImageView preferenceIcon,
      @NonNull TextView summaryTextView, @NonNull TextView titleTextView,
      @NonNull ImageButton connectIcon, @NonNull ImageButton connectingIcon,
      @NonNull ImageButton disconnectIcon) {
    this.rootView = rootView;
    this.iconArrowButton = iconArrowButton;
    this.preferenceLayout = preferenceLayout;
    this.preferenceIcon = preferenceIcon;
    this.summaryTextView = summaryTextView;
    this.titleTextView = titleTextView;
    this.connectIcon = connectIcon;
    this.connectingIcon = connectingIcon;
    this.disconnectIcon = disconnectIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row is inflated free-standing, without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.section_preferences_layout_app_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferencesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // The id is assigned before each lookup so that a break leaves it naming the missing view;
      // for example, a layout lacking only the disconnect icon gets through five checks and
      // reports statusServiceDisconnectIcon.
      id = R.id.iconArrowEnter;
      ImageButton iconArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (iconArrowButton == null) {
        break missingId;
      }

      // The root is reused instead of searched for, since the preference layout is the root
      // itself. If the root is not a LinearLayout, this cast throws ClassCastException before any
      // later lookup runs.
      LinearLayout preferenceLayout = (LinearLayout) rootView;

      id = R.id.preferenceSrc;
      ImageView preferenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (preferenceIcon == null) {
        break missingId;
      }

      id = R.id.preferenceSummary;
      TextView summaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryTextView == null) {
        break missingId;
      }

      id = R.id.preferenceTitle;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The three status lookups run in order connect, connecting, disconnect, and only the first
      // one missing is reported.
      id = R.id.statusServiceConnectIcon;
      ImageButton connectIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectIcon == null) {
        break missingId;
      }

      id = R.id.statusServiceConnectingtIcon;
      ImageButton connectingIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectingIcon == null) {
        break missingId;
      }

      id = R.id.statusServiceDisconnectIcon;
      ImageButton disconnectIcon = ViewBindings.findChildViewById(rootView, id);
      if (disconnectIcon == null) {
        break missingId;
      }

      // rootView and preferenceLayout receive the same reference, so changes made through either
      // affect one view.
      return new PreferencesBinding((LinearLayout) rootView, iconArrowButton, preferenceLayout,
          preferenceIcon, summaryTextView, titleTextView, connectIcon, connectingIcon,
          disconnectIcon);
    }
    // Reached only via a break, so id always holds an id that was looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
