/*
 * Wraps the fragment_settings view tree in an object whose public final fields give typed access
 * to each required view, so callers need no repeated lookups. Control runs from either inflate
 * overload to bind and then to the private constructor. inflate builds the tree. bind finds every
 * required child by ID in a fixed order and wraps included sub-layouts in their own binding types.
 * The constructor only stores the results. Given a CoordinatorLayout root, bind either returns a
 * holder with every field set or throws a NullPointerException naming the first ID it could not
 * find.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.preferences.SectionPreference;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * This is the same object as coordinator, because bind passes the root view, cast to
   * CoordinatorLayout, for both; getRoot returns this one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a nested binding rather than a View: bind finds the child with ID aboutPreferenceTitle
   * and wraps it, so that child's own views are reached through this field.
   */
  @NonNull
  public final SectionTitleBinding aboutPreference;

  /**
   * Kept as the SectionPreference view itself, not wrapped; bind finds it under
   * accountEmailListPreference, a name that differs from the field's.
   */
  @NonNull
  public final SectionPreference accountEmailPreference;

  @NonNull
  public final SectionPreference accountPhonePreference;

  @NonNull
  public final SectionTitleBinding accountSettings;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ProfileViewSettingsBinding containerImage;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final SectionTitleBinding privacyPreference;

  @NonNull
  public final NestedScrollView scroolView;

  @NonNull
  public final SectionItemBinding sectionAppInterfaceAccount;

  /**
   * Unlike the other section items, this one is wrapped by PreferencesBinding, so its children
   * follow that binding's fields rather than SectionItemBinding's.
   */
  @NonNull
  public final PreferencesBinding sectionAppVersionAccount;

  @NonNull
  public final SectionItemBinding sectionAuthorizeADevice;

  @NonNull
  public final SectionItemBinding sectionBiometricAccount;

  @NonNull
  public final SectionItemBinding sectionContactUsAccount;

  @NonNull
  public final SectionItemBinding sectionContactsDisplayAccount;

  @NonNull
  public final SectionItemBinding sectionEditAccount;

  @NonNull
  public final SectionItemBinding sectionLogoutLogIn;

  @NonNull
  public final SectionItemBinding sectionNotificationAccount;

  @NonNull
  public final SectionItemBinding sectionOutOfTheOfficeReplyAccount;

  @NonNull
  public final SectionItemBinding sectionPasswordAccount;

  @NonNull
  public final SectionPreferencesLayoutPhoneBinding sectionPhone;

  @NonNull
  public final SectionItemBinding sectionTermsOfUseAccount;

  @NonNull
  public final SectionItemBinding sectionUserManual;

  @NonNull
  public final SectionTitleBinding settingPreference;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarImage;

  @NonNull
  public final TextView toolbarText;

  /**
   * Private so the only way in is bind, which has already checked every view; the body just stores
   * each argument and adds no checks of its own.
   */
  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SectionTitleBinding aboutPreference,
      @NonNull SectionPreference accountEmailPreference,
      @NonNull SectionPreference accountPhonePreference,
      @NonNull SectionTitleBinding accountSettings, @NonNull AppBarLayout appbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ProfileViewSettingsBinding containerImage, @NonNull CoordinatorLayout coordinator,
      @NonNull SectionTitleBinding privacyPreference, @NonNull NestedScrollView scroolView,
      @NonNull SectionItemBinding sectionAppInterfaceAccount,
      @NonNull PreferencesBinding sectionAppVersionAccount,
      @NonNull SectionItemBinding sectionAuthorizeADevice,
      @NonNull SectionItemBinding sectionBiometricAccount,
      @NonNull SectionItemBinding sectionContactUsAccount,
      @NonNull SectionItemBinding sectionContactsDisplayAccount,
      @NonNull SectionItemBinding sectionEditAccount,
      @NonNull SectionItemBinding sectionLogoutLogIn,
      @NonNull SectionItemBinding sectionNotificationAccount,
      @NonNull SectionItemBinding sectionOutOfTheOfficeReplyAccount,
      @NonNull SectionItemBinding sectionPasswordAccount,
      @NonNull SectionPreferencesLayoutPhoneBinding sectionPhone,
      @NonNull SectionItemBinding sectionTermsOfUseAccount,
      @NonNull SectionItemBinding sectionUserManual, @NonNull SectionTitleBinding settingPreference,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarImage, @NonNull TextView toolbarText) {
    this.rootView = rootView;
    this.aboutPreference = aboutPreference;
    this.accountEmailPreference = accountEmailPreference;
    this.accountPhonePreference = accountPhonePreference;
    this.accountSettings = accountSettings;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.containerImage = containerImage;
    this.coordinator = coordinator;
    this.privacyPreference = privacyPreference;
    this.scroolView = scroolView;
    this.sectionAppInterfaceAccount = sectionAppInterfaceAccount;
    this.sectionAppVersionAccount = sectionAppVersionAccount;
    this.sectionAuthorizeADevice = sectionAuthorizeADevice;
    this.sectionBiometricAccount = sectionBiometricAccount;
    this.sectionContactUsAccount = sectionContactUsAccount;
    this.sectionContactsDisplayAccount = sectionContactsDisplayAccount;
    this.sectionEditAccount = sectionEditAccount;
    this.sectionLogoutLogIn = sectionLogoutLogIn;
    this.sectionNotificationAccount = sectionNotificationAccount;
    this.sectionOutOfTheOfficeReplyAccount = sectionOutOfTheOfficeReplyAccount;
    this.sectionPasswordAccount = sectionPasswordAccount;
    this.sectionPhone = sectionPhone;
    this.sectionTermsOfUseAccount = sectionTermsOfUseAccount;
    this.sectionUserManual = sectionUserManual;
    this.settingPreference = settingPreference;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.toolbarText = toolbarText;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers can use it as one without
   * a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to be resolved against and
   * nothing attaches the root; the caller must add getRoot to a view hierarchy itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted. The parent is passed only
    // so the root's layout params are built for it, and inflate then returns the layout's own
    // root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it with no
    // null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's CoordinatorLayout root; the casts below throw ClassCastException
   * for any other type. Lookups run in a fixed order and stop at the first miss, so when several
   * views are absent only the first one in this order is reported.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error below.
    int id;
    // Each path inside ends in either return or break, so reaching the code after this block means
    // id still holds the one lookup that returned null.
    missingId: {
      // Setting id before each lookup is what makes the error name the failing view; a lookup
      // moved above its assignment would report the previous ID instead.
      id = R.id.aboutPreferenceTitle;
      // findChildViewById searches the descendants of rootView for the ID and returns null when
      // none matches, which the check below turns into a break.
      View aboutPreference = ViewBindings.findChildViewById(rootView, id);
      if (aboutPreference == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so the included layout's bind
      // always receives the found view, never null.
      SectionTitleBinding binding_aboutPreference = SectionTitleBinding.bind(aboutPreference);

      id = R.id.accountEmailListPreference;
      // The generic result is assigned straight to SectionPreference, so a view with this ID but
      // of another class fails with ClassCastException at this line, before the null check runs.
      SectionPreference accountEmailPreference = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailPreference == null) {
        break missingId;
      }

      id = R.id.accountPhonePreference;
      SectionPreference accountPhonePreference = ViewBindings.findChildViewById(rootView, id);
      if (accountPhonePreference == null) {
        break missingId;
      }

      id = R.id.accountSettingsPreferenceTitle;
      View accountSettings = ViewBindings.findChildViewById(rootView, id);
      if (accountSettings == null) {
        break missingId;
      }
      SectionTitleBinding binding_accountSettings = SectionTitleBinding.bind(accountSettings);

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.containerImage;
      View containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }
      ProfileViewSettingsBinding binding_containerImage = ProfileViewSettingsBinding.bind(containerImage);

      // No lookup and no null check: the coordinator is the root itself, so this cast fails with
      // ClassCastException if bind was given a root of another type.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.privacyPreferenceTitle;
      View privacyPreference = ViewBindings.findChildViewById(rootView, id);
      if (privacyPreference == null) {
        break missingId;
      }
      SectionTitleBinding binding_privacyPreference = SectionTitleBinding.bind(privacyPreference);

      id = R.id.scroolView;
      NestedScrollView scroolView = ViewBindings.findChildViewById(rootView, id);
      if (scroolView == null) {
        break missingId;
      }

      id = R.id.sectionAppInterfaceAccount;
      View sectionAppInterfaceAccount = ViewBindings.findChildViewById(rootView, id);
      if (sectionAppInterfaceAccount == null) {
        break missingId;
      }
      SectionItemBinding binding_sectionAppInterfaceAccount = SectionItemBinding.bind(sectionAppInterfaceAccount);

      id = R.id.sectionAppVersionAccount;
      View sectionAppVersionAccount = ViewBindings.findChildViewById(rootView, id);
      if (sectionAppVersionAccount == null) {
        break missingId;
      }
      PreferencesBinding binding_sectionAppVersionAccount = PreferencesBinding.bind(sectionAppVersionAccount);

      id = R.id.sectionAuthorizeADevice;
      View sectionAuthorizeADevice = ViewBindings.findChildViewById(rootView, id);
      if (sectionAuthorizeADevice == null) {
        break missingId;
      }
      SectionItemBinding binding_sectionAuthorizeADevice = SectionItemBinding.bind(sectionAuthorizeADevice);

      id = R.id.sectionBiometricAccount;
      View sectionBiometricAccount = ViewBindings.findChildViewById(rootView, id);
      if (sectionBiometricAccount == null) {
        break missingId;
      }
      SectionItemBinding binding_sectionBiometricAccount = SectionItemBinding.bind(sectionBiometricAccount);

      id = R.id.sectionContactUsAccount;
      View sectionContactUsAccount = ViewBindings.findChildViewById(rootView, id);
      if (sectionContactUsAccount == null) {
        break missingId;
      }
      SectionItemBinding binding_sectionContactUsAccount = SectionItemBinding.bind(sectionContactUsAccount);

      id = R.id.sectionContactsDisplayAccount;
      View sectionContactsDisplayAccount = ViewBindings.findChildViewById(rootView, id);
      if (sectionContactsDisplayAccount == null) {
        break missingId;
      }
      SectionItemBinding binding_sectionContactsDisplayAccount = SectionItemBinding.bind(sectionContactsDisplayAccount);

      id = R.id.sectionEditAccount;
      View sectionEditAccount = ViewBindings.findChildViewById(rootView, id);
      if (sectionEditAccount == null) {
        break missingId;
      }
      SectionItemBinding binding_sectionEditAccount = SectionItemBinding.bind(sectionEditAccount);

      id = R.id.sectionLogoutLogIn;
      View sectionLogoutLogIn = ViewBindings.findChildViewById(rootView, id);
      if (sectionLogoutLogIn == null) {
        break missingId;
      }
      SectionItemBinding binding_sectionLogoutLogIn = SectionItemBinding.bind(sectionLogoutLogIn);

      id = R.id.sectionNotificationAccount;
      View sectionNotificationAccount = ViewBindings.findChildViewById(rootView, id);
      if (sectionNotificationAccount == null) {
        break missingId;
      }
      SectionItemBinding binding_sectionNotificationAccount = SectionItemBinding.bind(sectionNotificationAccount);

      id = R.id.sectionOutOfTheOfficeReplyAccount;
      View sectionOutOfTheOfficeReplyAccount = ViewBindings.findChildViewById(rootView, id);
      if (sectionOutOfTheOfficeReplyAccount == null) {
        break missingId;
      }
      SectionItemBinding binding_sectionOutOfTheOfficeReplyAccount = SectionItemBinding.bind(sectionOutOfTheOfficeReplyAccount);

      id = R.id.sectionPasswordAccount;
      View sectionPasswordAccount = ViewBindings.findChildViewById(rootView, id);
      if (sectionPasswordAccount == null) {
        break missingId;
      }
      SectionItemBinding binding_sectionPasswordAccount = SectionItemBinding.bind(sectionPasswordAccount);

      id = R.id.sectionPhone;
      View sectionPhone = ViewBindings.findChildViewById(rootView, id);
      if (sectionPhone == null) {
        break missingId;
      }
      SectionPreferencesLayoutPhoneBinding binding_sectionPhone = SectionPreferencesLayoutPhoneBinding.bind(sectionPhone);

      id = R.id.sectionTermsOfUseAccount;
      View sectionTermsOfUseAccount = ViewBindings.findChildViewById(rootView, id);
      if (sectionTermsOfUseAccount == null) {
        break missingId;
      }
      SectionItemBinding binding_sectionTermsOfUseAccount = SectionItemBinding.bind(sectionTermsOfUseAccount);

      id = R.id.sectionUserManual;
      View sectionUserManual = ViewBindings.findChildViewById(rootView, id);
      if (sectionUserManual == null) {
        break missingId;
      }
      SectionItemBinding binding_sectionUserManual = SectionItemBinding.bind(sectionUserManual);

      id = R.id.settingPreferenceTitle;
      View settingPreference = ViewBindings.findChildViewById(rootView, id);
      if (settingPreference == null) {
        break missingId;
      }
      SectionTitleBinding binding_settingPreference = SectionTitleBinding.bind(settingPreference);

      // The last three lookups take plain widgets with no nested binding, so each is stored as
      // found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarImage;
      ImageView toolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImage == null) {
        break missingId;
      }

      id = R.id.toolbarText;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. Arguments follow the constructor's
      // parameter order: each binding_ local stands for an included layout and the rest for plain
      // views.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, binding_aboutPreference,
          accountEmailPreference, accountPhonePreference, binding_accountSettings, appbar,
          collapsingToolbar, binding_containerImage, coordinator, binding_privacyPreference,
          scroolView, binding_sectionAppInterfaceAccount, binding_sectionAppVersionAccount,
          binding_sectionAuthorizeADevice, binding_sectionBiometricAccount,
          binding_sectionContactUsAccount, binding_sectionContactsDisplayAccount,
          binding_sectionEditAccount, binding_sectionLogoutLogIn, binding_sectionNotificationAccount,
          binding_sectionOutOfTheOfficeReplyAccount, binding_sectionPasswordAccount,
          binding_sectionPhone, binding_sectionTermsOfUseAccount, binding_sectionUserManual,
          binding_settingPreference, toolbar, toolbarImage, toolbarText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing toolbar
    // yields a message ending in id/toolbar rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatch between the layout and this class is treated as a hard failure: callers get this
    // exception, never a holder with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
