/*
 * Gives typed access to a profile layout with separate contact and group containers, a scroll
 * view, description and about texts, a loading panel and two warning texts with separators.
 * Creation runs from inflate into bind, which finds fifteen ids below the root in a fixed order
 * and fails on the first absent one. Two of those ids are handed to other binding classes, and
 * their results are stored in place of the raw views. Callers therefore reach those sub-layouts'
 * children through containerImage and infoGroup.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ProfileGroupOrContactActivityV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutMeText;

  @NonNull
  public final FrameLayout containerContact;

  @NonNull
  public final FrameLayout containerGroup;

  /**
   * Holds the binding built from the view found under R.id.containerImage, not the view itself;
   * that view is reachable through this binding's own root.
   */
  @NonNull
  public final ProfileViewBinding containerImage;

  @NonNull
  public final View descriptionBoxSeparator;

  @NonNull
  public final LinkifyTextView descriptionPassport;

  @NonNull
  public final EmojiTextView descriptionText;

  /**
   * Like containerImage, this is the binding made from the view under R.id.infoGroup.
   */
  @NonNull
  public final ProfileGroupContainerBinding infoGroup;

  @NonNull
  public final LinearLayout linearLayoutInfo;

  @NonNull
  public final LinearLayout linearlayoutProfile;

  @NonNull
  public final ConstraintLayout progressBarLoading;

  @NonNull
  public final TextView suspended;

  @NonNull
  public final ScrollView svProfile;

  @NonNull
  public final TextView userBlockedYouWarning;

  @NonNull
  public final View userBlockedYouWarningBoxSeparator;

  /**
   * Receives the two nested bindings already built by bind, together with the plain views.
   */
  private ProfileGroupOrContactActivityV2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutMeText, @NonNull FrameLayout containerContact,
      @NonNull FrameLayout containerGroup, @NonNull ProfileViewBinding containerImage,
      @NonNull View descriptionBoxSeparator, @NonNull LinkifyTextView descriptionPassport,
      @NonNull EmojiTextView descriptionText, @NonNull ProfileGroupContainerBinding infoGroup,
      @NonNull LinearLayout linearLayoutInfo, @NonNull LinearLayout linearlayoutProfile,
      @NonNull ConstraintLayout progressBarLoading, @NonNull TextView suspended,
      @NonNull ScrollView svProfile, @NonNull TextView userBlockedYouWarning,
      @NonNull View userBlockedYouWarningBoxSeparator) {
    this.rootView = rootView;
    this.aboutMeText = aboutMeText;
    this.containerContact = containerContact;
    this.containerGroup = containerGroup;
    this.containerImage = containerImage;
    this.descriptionBoxSeparator = descriptionBoxSeparator;
    this.descriptionPassport = descriptionPassport;
    this.descriptionText = descriptionText;
    this.infoGroup = infoGroup;
    this.linearLayoutInfo = linearLayoutInfo;
    this.linearlayoutProfile = linearlayoutProfile;
    this.progressBarLoading = progressBarLoading;
    this.suspended = suspended;
    this.svProfile = svProfile;
    this.userBlockedYouWarning = userBlockedYouWarning;
    this.userBlockedYouWarningBoxSeparator = userBlockedYouWarningBoxSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileGroupOrContactActivityV2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved until the view is added to a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileGroupOrContactActivityV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the LinearLayout root. When attachToParent is
    // true, the view is added to the parent by hand, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.profile_group_or_contact_activity_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileGroupOrContactActivityV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id pointing at the first view not
    // found. Views are checked in declaration order.
    missingId: {
      // The resource id is spelled about_me_text while the field is aboutMeText; the lookup must
      // use the resource spelling.
      id = R.id.about_me_text;
      TextView aboutMeText = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeText == null) {
        break missingId;
      }

      id = R.id.containerContact;
      FrameLayout containerContact = ViewBindings.findChildViewById(rootView, id);
      if (containerContact == null) {
        break missingId;
      }

      id = R.id.containerGroup;
      FrameLayout containerGroup = ViewBindings.findChildViewById(rootView, id);
      if (containerGroup == null) {
        break missingId;
      }

      id = R.id.containerImage;
      // Found as a plain View first, so a missing include is reported here with this id before any
      // nested binding runs.
      View containerImage = ViewBindings.findChildViewById(rootView, id);
      if (containerImage == null) {
        break missingId;
      }
      // The view found above is passed to ProfileViewBinding.bind, and the resulting binding is
      // what the constructor later receives.
      ProfileViewBinding binding_containerImage = ProfileViewBinding.bind(containerImage);

      id = R.id.descriptionBoxSeparator;
      View descriptionBoxSeparator = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBoxSeparator == null) {
        break missingId;
      }

      id = R.id.descriptionPassport;
      LinkifyTextView descriptionPassport = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPassport == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      EmojiTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.infoGroup;
      // Same two-step pattern as containerImage: null check with this id, then nested bind.
      View infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }
      ProfileGroupContainerBinding binding_infoGroup = ProfileGroupContainerBinding.bind(infoGroup);

      id = R.id.linearLayoutInfo;
      LinearLayout linearLayoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutInfo == null) {
        break missingId;
      }

      // linearlayoutProfile and linearLayoutInfo are different ids differing in case as well as
      // word; both must exist.
      id = R.id.linearlayoutProfile;
      LinearLayout linearlayoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutProfile == null) {
        break missingId;
      }

      id = R.id.progressBarLoading;
      ConstraintLayout progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.suspended;
      TextView suspended = ViewBindings.findChildViewById(rootView, id);
      if (suspended == null) {
        break missingId;
      }

      id = R.id.svProfile;
      ScrollView svProfile = ViewBindings.findChildViewById(rootView, id);
      if (svProfile == null) {
        break missingId;
      }

      id = R.id.userBlockedYouWarning;
      TextView userBlockedYouWarning = ViewBindings.findChildViewById(rootView, id);
      if (userBlockedYouWarning == null) {
        break missingId;
      }

      id = R.id.userBlockedYouWarningBoxSeparator;
      View userBlockedYouWarningBoxSeparator = ViewBindings.findChildViewById(rootView, id);
      if (userBlockedYouWarningBoxSeparator == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other class throws
      // ClassCastException.
      return new ProfileGroupOrContactActivityV2Binding((LinearLayout) rootView, aboutMeText,
          containerContact, containerGroup, binding_containerImage, descriptionBoxSeparator,
          descriptionPassport, descriptionText, binding_infoGroup, linearLayoutInfo,
          linearlayoutProfile, progressBarLoading, suspended, svProfile, userBlockedYouWarning,
          userBlockedYouWarningBoxSeparator);
    }
    // Only a break reaches here; the resource name of the stored id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
