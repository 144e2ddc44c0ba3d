/*
 * Binds notifications_settings_fragment, whose root is a ScrollView, to typed fields. bind makes
 * twelve ID lookups in field order. Ten of them find included sub-layouts, each wrapped at once by
 * its own binding: four with SectionTitleBinding2 and six with
 * SectionPreferenceLayoutSelectorCheckboxBinding. The other two find ringtone pickers, which are
 * cast directly. inflate creates the tree detached, optionally adds it to a parent, then delegates
 * to bind. The first lookup that returns null ends in a NullPointerException naming that ID.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.preferences.RingtonePickerPreference;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationsSettingsFragmentBinding implements ViewBinding {
  /**
   * The same ScrollView object is also stored in the public scrollView field.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up by R.id.commentNotificationsPreferenceTitle; the field name drops the Title suffix.
   * The three other SectionTitleBinding2 fields follow the same pattern, so error messages show
   * the ID name, not the field name.
   */
  @NonNull
  public final SectionTitleBinding2 commentNotificationsPreference;

  /**
   * Looked up by R.id.contactsNotificationSoundRingtonePreference, an ID that carries an extra
   * Preference suffix. groupNotificationSoundRingtone is named the same way.
   */
  @NonNull
  public final RingtonePickerPreference contactsNotificationSoundRingtone;

  @NonNull
  public final SectionTitleBinding2 contactsNotificationsPreference;

  @NonNull
  public final RingtonePickerPreference groupNotificationSoundRingtone;

  @NonNull
  public final SectionTitleBinding2 groupNotificationsPreference;

  @NonNull
  public final SectionTitleBinding2 otherNotificationsPreference;

  /**
   * Not found by ID: bind casts the root itself, so this equals getRoot().
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * This and the next five fields are child bindings, not views. Each wraps one included row, and
   * that row's own views are reached through these objects.
   */
  @NonNull
  public final SectionPreferenceLayoutSelectorCheckboxBinding sectionActivateOrDesactivateCommentNotification;

  @NonNull
  public final SectionPreferenceLayoutSelectorCheckboxBinding sectionActivateOrDesactivateGroupNotification;

  @NonNull
  public final SectionPreferenceLayoutSelectorCheckboxBinding sectionActivateOrDesactivateNotification;

  @NonNull
  public final SectionPreferenceLayoutSelectorCheckboxBinding sectionMuteIxnolinCampaignNotification;

  @NonNull
  public final SectionPreferenceLayoutSelectorCheckboxBinding sectionMuteIxnolinNotification;

  @NonNull
  public final SectionPreferenceLayoutSelectorCheckboxBinding sectionTextOnNotification;

  /**
   * Private; only bind calls it, and it passes the same ScrollView for rootView and scrollView.
   */
  private NotificationsSettingsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull SectionTitleBinding2 commentNotificationsPreference,
      @NonNull RingtonePickerPreference contactsNotificationSoundRingtone,
      @NonNull SectionTitleBinding2 contactsNotificationsPreference,
      @NonNull RingtonePickerPreference groupNotificationSoundRingtone,
      @NonNull SectionTitleBinding2 groupNotificationsPreference,
      @NonNull SectionTitleBinding2 otherNotificationsPreference, @NonNull ScrollView scrollView,
      @NonNull SectionPreferenceLayoutSelectorCheckboxBinding sectionActivateOrDesactivateCommentNotification,
      @NonNull SectionPreferenceLayoutSelectorCheckboxBinding sectionActivateOrDesactivateGroupNotification,
      @NonNull SectionPreferenceLayoutSelectorCheckboxBinding sectionActivateOrDesactivateNotification,
      @NonNull SectionPreferenceLayoutSelectorCheckboxBinding sectionMuteIxnolinCampaignNotification,
      @NonNull SectionPreferenceLayoutSelectorCheckboxBinding sectionMuteIxnolinNotification,
      @NonNull SectionPreferenceLayoutSelectorCheckboxBinding sectionTextOnNotification) {
    this.rootView = rootView;
    this.commentNotificationsPreference = commentNotificationsPreference;
    this.contactsNotificationSoundRingtone = contactsNotificationSoundRingtone;
    this.contactsNotificationsPreference = contactsNotificationsPreference;
    this.groupNotificationSoundRingtone = groupNotificationSoundRingtone;
    this.groupNotificationsPreference = groupNotificationsPreference;
    this.otherNotificationsPreference = otherNotificationsPreference;
    this.scrollView = scrollView;
    this.sectionActivateOrDesactivateCommentNotification = sectionActivateOrDesactivateCommentNotification;
    this.sectionActivateOrDesactivateGroupNotification = sectionActivateOrDesactivateGroupNotification;
    this.sectionActivateOrDesactivateNotification = sectionActivateOrDesactivateNotification;
    this.sectionMuteIxnolinCampaignNotification = sectionMuteIxnolinCampaignNotification;
    this.sectionMuteIxnolinNotification = sectionMuteIxnolinNotification;
    this.sectionTextOnNotification = sectionTextOnNotification;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false give a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers the attach to addView below. With attachToParent true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.notifications_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsSettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID lookup is followed at once by the nested bind for that row. The sub-layout's own
      // checks therefore run before any later ID is examined.
      id = R.id.commentNotificationsPreferenceTitle;
      View commentNotificationsPreference = ViewBindings.findChildViewById(rootView, id);
      if (commentNotificationsPreference == null) {
        break missingId;
      }
      // The found child is passed to SectionTitleBinding2.bind as that binding's root, so the
      // title layout's views are searched only inside this child.
      SectionTitleBinding2 binding_commentNotificationsPreference = SectionTitleBinding2.bind(commentNotificationsPreference);

      id = R.id.contactsNotificationSoundRingtonePreference;
      // Cast directly, so the layout must declare RingtonePickerPreference or a subclass here, or
      // a ClassCastException is thrown instead of the missing-view error.
      RingtonePickerPreference contactsNotificationSoundRingtone = (RingtonePickerPreference) ViewBindings.findChildViewById(rootView, id);
      if (contactsNotificationSoundRingtone == null) {
        break missingId;
      }

      id = R.id.contactsNotificationsPreferenceTitle;
      View contactsNotificationsPreference = ViewBindings.findChildViewById(rootView, id);
      if (contactsNotificationsPreference == null) {
        break missingId;
      }
      SectionTitleBinding2 binding_contactsNotificationsPreference = SectionTitleBinding2.bind(contactsNotificationsPreference);

      id = R.id.groupNotificationSoundRingtonePreference;
      RingtonePickerPreference groupNotificationSoundRingtone = (RingtonePickerPreference) ViewBindings.findChildViewById(rootView, id);
      if (groupNotificationSoundRingtone == null) {
        break missingId;
      }

      id = R.id.groupNotificationsPreferenceTitle;
      View groupNotificationsPreference = ViewBindings.findChildViewById(rootView, id);
      if (groupNotificationsPreference == null) {
        break missingId;
      }
      SectionTitleBinding2 binding_groupNotificationsPreference = SectionTitleBinding2.bind(groupNotificationsPreference);

      id = R.id.otherNotificationsPreferenceTitle;
      View otherNotificationsPreference = ViewBindings.findChildViewById(rootView, id);
      if (otherNotificationsPreference == null) {
        break missingId;
      }
      SectionTitleBinding2 binding_otherNotificationsPreference = SectionTitleBinding2.bind(otherNotificationsPreference);

      // The root cast sits between lookups. A root that is not a ScrollView fails here with
      // ClassCastException only if the first six lookups have all succeeded; a missing one leaves
      // the block earlier.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.sectionActivateOrDesactivateCommentNotification;
      View sectionActivateOrDesactivateCommentNotification = ViewBindings.findChildViewById(rootView, id);
      if (sectionActivateOrDesactivateCommentNotification == null) {
        break missingId;
      }
      // The checkbox rows get one SectionPreferenceLayoutSelectorCheckboxBinding each. All six use
      // the same binding class, so a change to that shared layout affects every row.
      SectionPreferenceLayoutSelectorCheckboxBinding binding_sectionActivateOrDesactivateCommentNotification = SectionPreferenceLayoutSelectorCheckboxBinding.bind(sectionActivateOrDesactivateCommentNotification);

      id = R.id.sectionActivateOrDesactivateGroupNotification;
      View sectionActivateOrDesactivateGroupNotification = ViewBindings.findChildViewById(rootView, id);
      if (sectionActivateOrDesactivateGroupNotification == null) {
        break missingId;
      }
      SectionPreferenceLayoutSelectorCheckboxBinding binding_sectionActivateOrDesactivateGroupNotification = SectionPreferenceLayoutSelectorCheckboxBinding.bind(sectionActivateOrDesactivateGroupNotification);

      id = R.id.sectionActivateOrDesactivateNotification;
      View sectionActivateOrDesactivateNotification = ViewBindings.findChildViewById(rootView, id);
      if (sectionActivateOrDesactivateNotification == null) {
        break missingId;
      }
      SectionPreferenceLayoutSelectorCheckboxBinding binding_sectionActivateOrDesactivateNotification = SectionPreferenceLayoutSelectorCheckboxBinding.bind(sectionActivateOrDesactivateNotification);

      id = R.id.sectionMuteIxnolinCampaignNotification;
      View sectionMuteIxnolinCampaignNotification = ViewBindings.findChildViewById(rootView, id);
      if (sectionMuteIxnolinCampaignNotification == null) {
        break missingId;
      }
      SectionPreferenceLayoutSelectorCheckboxBinding binding_sectionMuteIxnolinCampaignNotification = SectionPreferenceLayoutSelectorCheckboxBinding.bind(sectionMuteIxnolinCampaignNotification);

      id = R.id.sectionMuteIxnolinNotification;
      View sectionMuteIxnolinNotification = ViewBindings.findChildViewById(rootView, id);
      if (sectionMuteIxnolinNotification == null) {
        break missingId;
      }
      SectionPreferenceLayoutSelectorCheckboxBinding binding_sectionMuteIxnolinNotification = SectionPreferenceLayoutSelectorCheckboxBinding.bind(sectionMuteIxnolinNotification);

      id = R.id.sectionTextOnNotification;
      View sectionTextOnNotification = ViewBindings.findChildViewById(rootView, id);
      if (sectionTextOnNotification == null) {
        break missingId;
      }
      SectionPreferenceLayoutSelectorCheckboxBinding binding_sectionTextOnNotification = SectionPreferenceLayoutSelectorCheckboxBinding.bind(sectionTextOnNotification);

      // scrollView is passed twice, as rootView and as the public scrollView field.
      return new NotificationsSettingsFragmentBinding(scrollView,
          binding_commentNotificationsPreference, contactsNotificationSoundRingtone,
          binding_contactsNotificationsPreference, groupNotificationSoundRingtone,
          binding_groupNotificationsPreference, binding_otherNotificationsPreference, scrollView,
          binding_sectionActivateOrDesactivateCommentNotification,
          binding_sectionActivateOrDesactivateGroupNotification,
          binding_sectionActivateOrDesactivateNotification,
          binding_sectionMuteIxnolinCampaignNotification, binding_sectionMuteIxnolinNotification,
          binding_sectionTextOnNotification);
    }
    // For example, if the comment section title is missing, id is still
    // R.id.commentNotificationsPreferenceTitle. The message then ends in
    // package:id/commentNotificationsPreferenceTitle, not in the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
