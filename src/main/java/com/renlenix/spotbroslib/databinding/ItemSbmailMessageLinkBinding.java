/*
 * Wraps the item_sbmail_message_link layout, whose root is a CardView, in a set of non-null view
 * fields: two text views, an image, a LinkifyTextView, a LinearLayout and a ConstraintLayout.
 * inflate builds the view tree and hands it to bind, which resolves six children by id and builds
 * the object. getRoot and cardView both expose the same root card. A layout missing any of the six
 * ids cannot be bound at all, so every field is set once a binding exists.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.base.LinkifyTextView;
import com.renlenix.spotbroslib.R;

public final class ItemSbmailMessageLinkBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView baseUrlLink;

  /**
   * Same object as rootView; both hold the root passed to bind, cast to CardView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout boxInfoLink;

  @NonNull
  public final AppCompatImageView imgLink;

  @NonNull
  public final LinkifyTextView onlyLink;

  @NonNull
  public final ConstraintLayout panelAreaLink;

  @NonNull
  public final AppCompatTextView titleLink;

  private ItemSbmailMessageLinkBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView baseUrlLink, @NonNull CardView cardView,
      @NonNull LinearLayout boxInfoLink, @NonNull AppCompatImageView imgLink,
      @NonNull LinkifyTextView onlyLink, @NonNull ConstraintLayout panelAreaLink,
      @NonNull AppCompatTextView titleLink) {
    this.rootView = rootView;
    this.baseUrlLink = baseUrlLink;
    this.cardView = cardView;
    this.boxInfoLink = boxInfoLink;
    this.imgLink = imgLink;
    this.onlyLink = onlyLink;
    this.panelAreaLink = panelAreaLink;
    this.titleLink = titleLink;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSbmailMessageLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached view. With a null parent, the layout_ attributes on the XML root
    // are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSbmailMessageLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by addView below, only when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sbmail_message_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSbmailMessageLinkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run baseUrlLink, boxInfoLink, imgLink, onlyLink, panelAreaLink, then titleLink. The
    // first null wins, so adding one missing id to the layout can reveal the next missing one.
    missingId: {
      id = R.id.baseUrlLink;
      AppCompatTextView baseUrlLink = ViewBindings.findChildViewById(rootView, id);
      if (baseUrlLink == null) {
        break missingId;
      }

      // Takes the root itself rather than a child. A root that is not a CardView throws
      // ClassCastException here, after baseUrlLink was found.
      CardView cardView = (CardView) rootView;

      id = R.id.boxInfoLink;
      LinearLayout boxInfoLink = ViewBindings.findChildViewById(rootView, id);
      if (boxInfoLink == null) {
        break missingId;
      }

      id = R.id.imgLink;
      AppCompatImageView imgLink = ViewBindings.findChildViewById(rootView, id);
      if (imgLink == null) {
        break missingId;
      }

      id = R.id.onlyLink;
      // The lookup result is taken as LinkifyTextView at this assignment. A view of another type
      // under this id fails with ClassCastException instead of the missing-view error.
      LinkifyTextView onlyLink = ViewBindings.findChildViewById(rootView, id);
      if (onlyLink == null) {
        break missingId;
      }

      id = R.id.panelAreaLink;
      ConstraintLayout panelAreaLink = ViewBindings.findChildViewById(rootView, id);
      if (panelAreaLink == null) {
        break missingId;
      }

      id = R.id.titleLink;
      AppCompatTextView titleLink = ViewBindings.findChildViewById(rootView, id);
      if (titleLink == null) {
        break missingId;
      }

      return new ItemSbmailMessageLinkBinding((CardView) rootView, baseUrlLink, cardView,
          boxInfoLink, imgLink, onlyLink, panelAreaLink, titleLink);
    }
    // The message carries the resource name of the last id tried, for example one ending in
    // ":id/imgLink" when imgLink was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
