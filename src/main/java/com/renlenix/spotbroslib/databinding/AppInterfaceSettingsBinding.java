/*
 * Holds typed references to the views of the fragment_app_interface_settings layout, so callers
 * reach them without their own id lookups. Both inflate overloads end in bind, which is the only
 * caller of the private constructor. bind finds each required child under the root and hands six
 * section views to the bind method of their own binding type. It throws on the first child it
 * cannot find. Once built, a binding keeps the same views in final fields, so a newly inflated
 * layout needs a new binding.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.preferences.DummyPreference;

public final class AppInterfaceSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot; it is typed as FrameLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by an id with the same name as the field, unlike the section fields below.
   */
  @NonNull
  public final DummyPreference changeChatBackgroundPreference;

  @NonNull
  public final DummyPreference myChatsOrganizationPreference;

  /**
   * Built from the view with id sectionChangeChatBackground; every section field reverses the word
   * order of its id in the same way.
   */
  @NonNull
  public final SectionPreferencesLayoutPhoneBinding changeChatBackgroundSection;

  /**
   * These five fields share one binding type, each built from a different section view.
   */
  @NonNull
  public final SectionPreferenceLayoutSelectorCheckboxBinding displayMarkersChatsSection;

  @NonNull
  public final SectionPreferenceLayoutSelectorCheckboxBinding enterSendSection;

  @NonNull
  public final SectionPreferenceLayoutSelectorCheckboxBinding fontSizeSection;

  @NonNull
  public final SectionPreferenceLayoutSelectorCheckboxBinding landscapeModeSection;

  @NonNull
  public final SectionPreferenceLayoutSelectorCheckboxBinding previewChatMessageAttachmentsSection;

  /**
   * Private, so instances only come from bind, after every lookup has returned a non-null view.
   */
  private AppInterfaceSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull DummyPreference changeChatBackgroundPreference,
      @NonNull DummyPreference myChatsOrganizationPreference,
      @NonNull SectionPreferencesLayoutPhoneBinding changeChatBackgroundSection,
      @NonNull SectionPreferenceLayoutSelectorCheckboxBinding displayMarkersChatsSection,
      @NonNull SectionPreferenceLayoutSelectorCheckboxBinding enterSendSection,
      @NonNull SectionPreferenceLayoutSelectorCheckboxBinding fontSizeSection,
      @NonNull SectionPreferenceLayoutSelectorCheckboxBinding landscapeModeSection,
      @NonNull SectionPreferenceLayoutSelectorCheckboxBinding previewChatMessageAttachmentsSection) {
    this.rootView = rootView;
    this.changeChatBackgroundPreference = changeChatBackgroundPreference;
    this.myChatsOrganizationPreference = myChatsOrganizationPreference;
    this.changeChatBackgroundSection = changeChatBackgroundSection;
    this.displayMarkersChatsSection = displayMarkersChatsSection;
    this.enterSendSection = enterSendSection;
    this.fontSizeSection = fontSizeSection;
    this.landscapeModeSection = landscapeModeSection;
    this.previewChatMessageAttachmentsSection = previewChatMessageAttachmentsSection;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppInterfaceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppInterfaceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, while passing parent still lets the inflater
    // build layout params that suit it. When attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_app_interface_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppInterfaceSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the error code after it, and
    // id then holds the id that failed.
    missingId: {
      id = R.id.changeChatBackgroundPreference;
      DummyPreference changeChatBackgroundPreference = ViewBindings.findChildViewById(rootView, id);
      if (changeChatBackgroundPreference == null) {
        break missingId;
      }

      id = R.id.myChatsOrganizationPreference;
      DummyPreference myChatsOrganizationPreference = ViewBindings.findChildViewById(rootView, id);
      if (myChatsOrganizationPreference == null) {
        break missingId;
      }

      id = R.id.sectionChangeChatBackground;
      View sectionChangeChatBackground = ViewBindings.findChildViewById(rootView, id);
      if (sectionChangeChatBackground == null) {
        break missingId;
      }
      // Only the section view itself is checked here; what it must contain is left to the nested
      // bind, which runs before any later lookup.
      SectionPreferencesLayoutPhoneBinding changeChatBackgroundSection = SectionPreferencesLayoutPhoneBinding.bind(sectionChangeChatBackground);

      id = R.id.sectionDisplayMarkersChats;
      View sectionDisplayMarkersChats = ViewBindings.findChildViewById(rootView, id);
      if (sectionDisplayMarkersChats == null) {
        break missingId;
      }
      SectionPreferenceLayoutSelectorCheckboxBinding displayMarkersChatsSection = SectionPreferenceLayoutSelectorCheckboxBinding.bind(sectionDisplayMarkersChats);

      id = R.id.sectionEnterSend;
      View sectionEnterSend = ViewBindings.findChildViewById(rootView, id);
      if (sectionEnterSend == null) {
        break missingId;
      }
      SectionPreferenceLayoutSelectorCheckboxBinding enterSendSection = SectionPreferenceLayoutSelectorCheckboxBinding.bind(sectionEnterSend);

      id = R.id.sectionFontSize;
      View sectionFontSize = ViewBindings.findChildViewById(rootView, id);
      if (sectionFontSize == null) {
        break missingId;
      }
      SectionPreferenceLayoutSelectorCheckboxBinding fontSizeSection = SectionPreferenceLayoutSelectorCheckboxBinding.bind(sectionFontSize);

      id = R.id.sectionLandscapeMode;
      View sectionLandscapeMode = ViewBindings.findChildViewById(rootView, id);
      if (sectionLandscapeMode == null) {
        break missingId;
      }
      SectionPreferenceLayoutSelectorCheckboxBinding landscapeModeSection = SectionPreferenceLayoutSelectorCheckboxBinding.bind(sectionLandscapeMode);

      id = R.id.sectionPreviewChatMessageAttachments;
      View sectionPreviewChatMessageAttachments = ViewBindings.findChildViewById(rootView, id);
      if (sectionPreviewChatMessageAttachments == null) {
        break missingId;
      }
      SectionPreferenceLayoutSelectorCheckboxBinding previewChatMessageAttachmentsSection = SectionPreferenceLayoutSelectorCheckboxBinding.bind(sectionPreviewChatMessageAttachments);

      // The cast assumes the layout root is a FrameLayout; any other root class throws
      // ClassCastException here, even after every lookup succeeded.
      return new AppInterfaceSettingsBinding((FrameLayout) rootView, changeChatBackgroundPreference,
          myChatsOrganizationPreference, changeChatBackgroundSection, displayMarkersChatsSection,
          enterSendSection, fontSizeSection, landscapeModeSection, previewChatMessageAttachmentsSection);
    }
    // Reached only through a break. For example, if sectionFontSize is absent, the four section
    // bindings built before it are dropped, id is R.id.sectionFontSize, and its full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
