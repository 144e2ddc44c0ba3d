/*
 * Binds the auto_reply_settings_fragment layout, whose two required children are wrapped in nested
 * binding objects rather than held as raw views. The inflate overloads create the layout and pass
 * its root to bind. bind finds each child, immediately binds it with that nested binding's own
 * bind, and then hands both nested bindings and the RelativeLayout root to the private
 * constructor.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class AutoReplySettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Callers reach the views inside this section through the nested binding's own fields, not
   * through this class.
   */
  @NonNull
  public final SectionPreferenceLayoutSelectorCheckboxBinding sectionOutOfTheOfficeReply;

  @NonNull
  public final SectionEditTextLayoutGenericBinding sectionOutOfTheOfficeReplyMessage;

  private AutoReplySettingsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull SectionPreferenceLayoutSelectorCheckboxBinding sectionOutOfTheOfficeReply,
      @NonNull SectionEditTextLayoutGenericBinding sectionOutOfTheOfficeReplyMessage) {
    this.rootView = rootView;
    this.sectionOutOfTheOfficeReply = sectionOutOfTheOfficeReply;
    this.sectionOutOfTheOfficeReplyMessage = sectionOutOfTheOfficeReplyMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoReplySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoReplySettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false. When attachToParent is true, the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.auto_reply_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoReplySettingsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.sectionOutOfTheOfficeReply;
      View sectionOutOfTheOfficeReply = ViewBindings.findChildViewById(rootView, id);
      if (sectionOutOfTheOfficeReply == null) {
        break missingId;
      }
      // Built as soon as its root view is found, before the second lookup runs. Anything the
      // nested bind throws therefore stops this method before the second section is checked.
      SectionPreferenceLayoutSelectorCheckboxBinding binding_sectionOutOfTheOfficeReply = SectionPreferenceLayoutSelectorCheckboxBinding.bind(sectionOutOfTheOfficeReply);

      id = R.id.sectionOutOfTheOfficeReplyMessage;
      View sectionOutOfTheOfficeReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (sectionOutOfTheOfficeReplyMessage == null) {
        break missingId;
      }
      SectionEditTextLayoutGenericBinding binding_sectionOutOfTheOfficeReplyMessage = SectionEditTextLayoutGenericBinding.bind(sectionOutOfTheOfficeReplyMessage);

      return new AutoReplySettingsFragmentBinding((RelativeLayout) rootView,
          binding_sectionOutOfTheOfficeReply, binding_sectionOutOfTheOfficeReplyMessage);
    }
    // Reached only on a break. id still holds whichever section id was not found; for example, it
    // is sectionOutOfTheOfficeReplyMessage when only the second section is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
