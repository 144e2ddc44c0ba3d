package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.preferences.DummyPreference;

/**
 * A view binding for the layout defined in {@code res/layout/account_settings_fragment.xml}.
 * <p>
 * Use {@link #inflate(LayoutInflater)}, {@link #inflate(LayoutInflater, ViewGroup, boolean)} or
 * {@link #bind(View)} to create instances.
 */
public final class AccountSettingsFragmentBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ScrollView rootView;

  @androidx.annotation.NonNull
  public final DummyPreference emailPreference;

  @androidx.annotation.NonNull
  public final DummyPreference logoutPreference;

  @androidx.annotation.NonNull
  public final DummyPreference passwordPreference;

  /**
   * This is a nested binding for an included layout, not a view. Its own children are reached
   * through it.
   */
  @androidx.annotation.NonNull
  public final SectionTitleBinding titleInclude;

  private AccountSettingsFragmentBinding(@androidx.annotation.NonNull ScrollView rootView,
      @androidx.annotation.NonNull DummyPreference emailPreference,
      @androidx.annotation.NonNull DummyPreference logoutPreference,
      @androidx.annotation.NonNull DummyPreference passwordPreference,
      @androidx.annotation.NonNull SectionTitleBinding titleInclude) {
    this.rootView = rootView;
    this.emailPreference = emailPreference;
    this.logoutPreference = logoutPreference;
    this.passwordPreference = passwordPreference;
    this.titleInclude = titleInclude;
  }

  @Override
  @androidx.annotation.NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds a new instance of this binding to it.
   *
   * @param inflater The inflater to use.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static AccountSettingsFragmentBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML are not turned into layout
    // params. The caller must supply them when attaching.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds a new instance of this binding to it.
   *
   * @param inflater The inflater to use.
   * @param parent The parent used for the layout parameters, and to attach to if requested.
   * @param attachToParent {@code true} if the inflated layout should be attached to the specified parent, {@code false} otherwise.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static AccountSettingsFragmentBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent, so bind gets the
    // layout root.
    View root = inflater.inflate(R.layout.account_settings_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attaching is requested with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given root view to a new instance of this binding.
   *
   * @param rootView The root view of the layout.
   * @return A new binding instance.
   */
  @androidx.annotation.NonNull
  public static AccountSettingsFragmentBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.accountSettingsEmailPreference;
      DummyPreference emailPreference = ViewBindings.findChildViewById(rootView, id);
      if (emailPreference == null) {
        break missingId;
      }

      id = R.id.accountSettingsLogoutPreference;
      DummyPreference logoutPreference = ViewBindings.findChildViewById(rootView, id);
      if (logoutPreference == null) {
        break missingId;
      }

      id = R.id.accountSettingsPasswordPreference;
      DummyPreference passwordPreference = ViewBindings.findChildViewById(rootView, id);
      if (passwordPreference == null) {
        break missingId;
      }

      id = R.id.accountSettingsPreferenceTitle;
      // Looked up as a plain View because it is the root of the included layout, so its class is
      // not checked here.
      View titleInclude = ViewBindings.findChildViewById(rootView, id);
      if (titleInclude == null) {
        break missingId;
      }
      // Runs only after the null check above. Any exception from this nested bind propagates out
      // directly and does not go through the missingId message.
      SectionTitleBinding binding_titleInclude = SectionTitleBinding.bind(titleInclude);

      // A root that is not a ScrollView throws ClassCastException here, after all four lookups
      // succeeded.
      return new AccountSettingsFragmentBinding((ScrollView) rootView, emailPreference,
          logoutPreference, passwordPreference, binding_titleInclude);
    }
    // Reached only through a break, with id holding the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
