/*
 * Binds the push notification settings layout: a ScrollView root with two DummyPreference views
 * and a nested section title. inflate builds R.layout.push_notifications_settings_fragment, whose
 * name differs from the class name, and passes the root to bind. bind resolves the two
 * preferences, then finds the title view by id pushNotificationsSettingsPreferenceTitle and wraps
 * it with SectionTitleBinding.bind. Any failure inside that nested bind surfaces from this method
 * too.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.preferences.DummyPreference;

public final class PushNotificationsSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DummyPreference batterySaverPreference;

  @NonNull
  public final DummyPreference dataSaverPreference;

  /**
   * A binding, not a view: callers reach the section title through this nested
   * SectionTitleBinding.
   */
  @NonNull
  public final SectionTitleBinding pushNotificationsSettings;

  private PushNotificationsSettingsBinding(@NonNull ScrollView rootView,
      @NonNull DummyPreference batterySaverPreference,
      @NonNull DummyPreference dataSaverPreference,
      @NonNull SectionTitleBinding pushNotificationsSettings) {
    this.rootView = rootView;
    this.batterySaverPreference = batterySaverPreference;
    this.dataSaverPreference = dataSaverPreference;
    this.pushNotificationsSettings = pushNotificationsSettings;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PushNotificationsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushNotificationsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false so the ScrollView root is returned for bind; addView attaches it
    // afterwards when asked.
    View root = inflater.inflate(R.layout.push_notifications_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushNotificationsSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.batterySaverPreference;
      DummyPreference batterySaverPreference = ViewBindings.findChildViewById(rootView, id);
      if (batterySaverPreference == null) {
        break missingId;
      }

      id = R.id.dataSaverPreference;
      DummyPreference dataSaverPreference = ViewBindings.findChildViewById(rootView, id);
      if (dataSaverPreference == null) {
        break missingId;
      }

      // The id used here differs from the field name pushNotificationsSettings, so a missing title
      // is reported as pushNotificationsSettingsPreferenceTitle.
      id = R.id.pushNotificationsSettingsPreferenceTitle;
      View pushNotificationsSettings = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsSettings == null) {
        break missingId;
      }
      // This field holds a SectionTitleBinding built over the found view, not the view itself.
      SectionTitleBinding binding_pushNotificationsSettings = SectionTitleBinding.bind(pushNotificationsSettings);

      // The nested bind runs before construction. If it throws, the exception escapes uncaught and
      // no PushNotificationsSettingsBinding is created.
      return new PushNotificationsSettingsBinding((ScrollView) rootView, batterySaverPreference,
          dataSaverPreference, binding_pushNotificationsSettings);
    }
    // Reachable only through one of the three breaks; id names the first lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
