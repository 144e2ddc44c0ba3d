/*
 * Gives typed access to the views of the dialog_filter_agenda layout: five LinearLayout boxes,
 * five AppCompatImageView icons and five AppCompatTextView texts. Only their name prefixes tie
 * them into matching triples: chatBots, gpsTracker, groups, ipWebCam and user or users. inflate
 * builds the view tree and passes it to bind, the only caller of the private constructor. bind
 * looks up all fifteen children under the root in a fixed order and throws on the first one it
 * cannot find. The finished binding keeps those views in final fields for its lifetime.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class FilterAgendaDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Box fields come from ids that start with box, icons from ids that start with icon, and texts
   * from ids that start with txt. The field names put that kind last instead.
   */
  @NonNull
  public final LinearLayout chatBotsBox;

  @NonNull
  public final LinearLayout gpsTrackerBox;

  @NonNull
  public final LinearLayout groupsBox;

  @NonNull
  public final LinearLayout ipWebCamBox;

  /**
   * The box uses the plural users, while the matching icon and text fields and ids use the
   * singular user.
   */
  @NonNull
  public final LinearLayout usersBox;

  @NonNull
  public final AppCompatImageView chatBotsIcon;

  @NonNull
  public final AppCompatImageView gpsTrackerIcon;

  @NonNull
  public final AppCompatImageView groupsIcon;

  @NonNull
  public final AppCompatImageView ipWebCamIcon;

  @NonNull
  public final AppCompatImageView userIcon;

  @NonNull
  public final AppCompatTextView chatBotsText;

  @NonNull
  public final AppCompatTextView gpsTrackerText;

  @NonNull
  public final AppCompatTextView groupsText;

  @NonNull
  public final AppCompatTextView ipWebCamText;

  @NonNull
  public final AppCompatTextView userText;

  /**
   * Private, so every instance comes from bind with all fifteen views already found.
   */
  private FilterAgendaDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatBotsBox, @NonNull LinearLayout gpsTrackerBox,
      @NonNull LinearLayout groupsBox, @NonNull LinearLayout ipWebCamBox,
      @NonNull LinearLayout usersBox, @NonNull AppCompatImageView chatBotsIcon,
      @NonNull AppCompatImageView gpsTrackerIcon, @NonNull AppCompatImageView groupsIcon,
      @NonNull AppCompatImageView ipWebCamIcon, @NonNull AppCompatImageView userIcon,
      @NonNull AppCompatTextView chatBotsText, @NonNull AppCompatTextView gpsTrackerText,
      @NonNull AppCompatTextView groupsText, @NonNull AppCompatTextView ipWebCamText,
      @NonNull AppCompatTextView userText) {
    this.rootView = rootView;
    this.chatBotsBox = chatBotsBox;
    this.gpsTrackerBox = gpsTrackerBox;
    this.groupsBox = groupsBox;
    this.ipWebCamBox = ipWebCamBox;
    this.usersBox = usersBox;
    this.chatBotsIcon = chatBotsIcon;
    this.gpsTrackerIcon = gpsTrackerIcon;
    this.groupsIcon = groupsIcon;
    this.ipWebCamIcon = ipWebCamIcon;
    this.userIcon = userIcon;
    this.chatBotsText = chatBotsText;
    this.gpsTrackerText = gpsTrackerText;
    this.groupsText = groupsText;
    this.ipWebCamText = ipWebCamText;
    this.userText = userText;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterAgendaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterAgendaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater. When attachToParent is true,
    // parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_filter_agenda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterAgendaDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block to the error code after it. id keeps the
    // last id tried, so the report always names the view that failed.
    missingId: {
      id = R.id.boxChatBots;
      LinearLayout chatBotsBox = ViewBindings.findChildViewById(rootView, id);
      if (chatBotsBox == null) {
        break missingId;
      }

      id = R.id.boxGpsTracker;
      LinearLayout gpsTrackerBox = ViewBindings.findChildViewById(rootView, id);
      if (gpsTrackerBox == null) {
        break missingId;
      }

      id = R.id.boxGroups;
      LinearLayout groupsBox = ViewBindings.findChildViewById(rootView, id);
      if (groupsBox == null) {
        break missingId;
      }

      id = R.id.boxIpWebCam;
      LinearLayout ipWebCamBox = ViewBindings.findChildViewById(rootView, id);
      if (ipWebCamBox == null) {
        break missingId;
      }

      id = R.id.boxUsers;
      LinearLayout usersBox = ViewBindings.findChildViewById(rootView, id);
      if (usersBox == null) {
        break missingId;
      }

      id = R.id.iconChatBots;
      AppCompatImageView chatBotsIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatBotsIcon == null) {
        break missingId;
      }

      id = R.id.iconGpsTracker;
      AppCompatImageView gpsTrackerIcon = ViewBindings.findChildViewById(rootView, id);
      if (gpsTrackerIcon == null) {
        break missingId;
      }

      id = R.id.iconGroups;
      AppCompatImageView groupsIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupsIcon == null) {
        break missingId;
      }

      // This id is spelled iconIpWebcam with a lower-case c, unlike boxIpWebCam and txtIpWebCam;
      // renaming ids in the layout must keep this reference matching.
      id = R.id.iconIpWebcam;
      AppCompatImageView ipWebCamIcon = ViewBindings.findChildViewById(rootView, id);
      if (ipWebCamIcon == null) {
        break missingId;
      }

      id = R.id.iconUser;
      AppCompatImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.txtChatBots;
      AppCompatTextView chatBotsText = ViewBindings.findChildViewById(rootView, id);
      if (chatBotsText == null) {
        break missingId;
      }

      id = R.id.txtGpsTracker;
      AppCompatTextView gpsTrackerText = ViewBindings.findChildViewById(rootView, id);
      if (gpsTrackerText == null) {
        break missingId;
      }

      id = R.id.txtGroups;
      AppCompatTextView groupsText = ViewBindings.findChildViewById(rootView, id);
      if (groupsText == null) {
        break missingId;
      }

      id = R.id.txtIpWebCam;
      AppCompatTextView ipWebCamText = ViewBindings.findChildViewById(rootView, id);
      if (ipWebCamText == null) {
        break missingId;
      }

      id = R.id.txtUser;
      AppCompatTextView userText = ViewBindings.findChildViewById(rootView, id);
      if (userText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a different root class throws
      // ClassCastException even after every lookup has passed.
      return new FilterAgendaDialogBinding((LinearLayout) rootView, chatBotsBox, gpsTrackerBox,
          groupsBox, ipWebCamBox, usersBox, chatBotsIcon, gpsTrackerIcon, groupsIcon, ipWebCamIcon,
          userIcon, chatBotsText, gpsTrackerText, groupsText, ipWebCamText, userText);
    }
    // For example, if only txtGroups is missing, the twelve lookups before it succeed and are
    // discarded, id is R.id.txtGroups, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
