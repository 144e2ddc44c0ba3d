/*
 * Binds the campaign notification item layout to typed public fields so callers can reach its
 * child views without their own lookups. Either inflate overload builds the view tree and hands it
 * to bind. bind resolves each required child by id, casts it to its declared type and passes them
 * all to the private constructor. If any child is absent, bind throws a NullPointerException
 * naming that id, so a binding object only ever exists with every field set. getRoot returns the
 * top-level LinearLayout, which is also exposed as rootLayout.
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

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationItemCampaignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout boxLearnMore;

  @NonNull
  public final AppCompatImageView iconArrow;

  @NonNull
  public final AppCompatImageView iconNotificationCampaign;

  @NonNull
  public final AppCompatImageView iconTypeCampaign;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Typed as plain View, so only View members are reachable on it without a further cast.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final AppCompatTextView txtCampaign;

  @NonNull
  public final AppCompatTextView txtLearnMore;

  @NonNull
  public final AppCompatTextView txtTypeCampaign;

  /**
   * Private, so bind is the only way in, and it calls this only after every lookup has returned a
   * view.
   */
  private NotificationItemCampaignBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boxLearnMore, @NonNull AppCompatImageView iconArrow,
      @NonNull AppCompatImageView iconNotificationCampaign,
      @NonNull AppCompatImageView iconTypeCampaign, @NonNull LinearLayout rootLayout,
      @NonNull View separatorLine, @NonNull AppCompatTextView txtCampaign,
      @NonNull AppCompatTextView txtLearnMore, @NonNull AppCompatTextView txtTypeCampaign) {
    this.rootView = rootView;
    this.boxLearnMore = boxLearnMore;
    this.iconArrow = iconArrow;
    this.iconNotificationCampaign = iconNotificationCampaign;
    this.iconTypeCampaign = iconTypeCampaign;
    this.rootLayout = rootLayout;
    this.separatorLine = separatorLine;
    this.txtCampaign = txtCampaign;
    this.txtLearnMore = txtLearnMore;
    this.txtTypeCampaign = txtTypeCampaign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout attributes are not applied by the inflater, and the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so the parent only supplies layout
    // params for the root; the actual attach is done by hand below.
    View root = inflater.inflate(R.layout.notification_item_campaign, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path: calling with attachToParent true and a null parent
      // throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemCampaignBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with a
    // ClassCastException instead of the missing-view error.
    LinearLayout rootLayout = (LinearLayout) rootView;

    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each step stores its id before searching, so after a break id holds the first missing view
      // in this order; for example, if boxLearnMore is found but iconArrow is not, id is
      // R.id.iconArrow when control reaches the error.
      id = R.id.boxLearnMore;
      // findChildViewById searches below the root; a view under this id of another class fails the
      // cast with a ClassCastException, not the error below.
      LinearLayout boxLearnMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (boxLearnMore == null) {
        break missingId;
      }

      id = R.id.iconArrow;
      AppCompatImageView iconArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.iconNotificationCampaign;
      AppCompatImageView iconNotificationCampaign = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconNotificationCampaign == null) {
        break missingId;
      }

      id = R.id.iconTypeCampaign;
      AppCompatImageView iconTypeCampaign = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTypeCampaign == null) {
        break missingId;
      }

      id = R.id.separatorLine;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.txtCampaign;
      AppCompatTextView txtCampaign = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCampaign == null) {
        break missingId;
      }

      id = R.id.txtLearnMore;
      AppCompatTextView txtLearnMore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtLearnMore == null) {
        break missingId;
      }

      id = R.id.txtTypeCampaign;
      AppCompatTextView txtTypeCampaign = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTypeCampaign == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new NotificationItemCampaignBinding((LinearLayout) rootView, boxLearnMore, iconArrow,
          iconNotificationCampaign, iconTypeCampaign, rootLayout, separatorLine, txtCampaign,
          txtLearnMore, txtTypeCampaign);
    }
    // Turns the numeric id into its resource name so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
