/*
 * Wraps a view from item_attachment_link, a LinearLayout holding an image, a ConstraintLayout info
 * block and four text views, one of them an AccurateWidthTextView. The inflate overloads lead into
 * bind, which resolves all six children by ID in a fixed order. It throws on the first child it
 * cannot find, so every public field of a returned binding is non-null.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.views.AccurateWidthTextView;

public final class ItemAttachmentLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionLink;

  @NonNull
  public final AccurateWidthTextView descriptionMessageLink;

  @NonNull
  public final ShapeableImageView imageLink;

  @NonNull
  public final ConstraintLayout infoLink;

  @NonNull
  public final AppCompatTextView nameWeb;

  @NonNull
  public final AppCompatTextView titleLink;

  private ItemAttachmentLinkBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView descriptionLink,
      @NonNull AccurateWidthTextView descriptionMessageLink,
      @NonNull ShapeableImageView imageLink, @NonNull ConstraintLayout infoLink,
      @NonNull AppCompatTextView nameWeb, @NonNull AppCompatTextView titleLink) {
    this.rootView = rootView;
    this.descriptionLink = descriptionLink;
    this.descriptionMessageLink = descriptionMessageLink;
    this.imageLink = imageLink;
    this.infoLink = infoLink;
    this.nameWeb = nameWeb;
    this.titleLink = titleLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so the parent only lends layout parameters. The view is added by
   * hand when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ItemAttachmentLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_attachment_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentLinkBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and a null result breaks out of this labeled block. For
    // example, if descriptionLink and descriptionMessageLink resolve but imageLink does not, id
    // still holds R.id.imageLink when control reaches the throw.
    missingId: {
      id = R.id.descriptionLink;
      AppCompatTextView descriptionLink = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLink == null) {
        break missingId;
      }

      id = R.id.descriptionMessageLink;
      AccurateWidthTextView descriptionMessageLink = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMessageLink == null) {
        break missingId;
      }

      id = R.id.imageLink;
      ShapeableImageView imageLink = ViewBindings.findChildViewById(rootView, id);
      if (imageLink == null) {
        break missingId;
      }

      id = R.id.infoLink;
      ConstraintLayout infoLink = ViewBindings.findChildViewById(rootView, id);
      if (infoLink == null) {
        break missingId;
      }

      id = R.id.nameWeb;
      AppCompatTextView nameWeb = ViewBindings.findChildViewById(rootView, id);
      if (nameWeb == null) {
        break missingId;
      }

      id = R.id.titleLink;
      AppCompatTextView titleLink = ViewBindings.findChildViewById(rootView, id);
      if (titleLink == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root is cast to LinearLayout, so binding a
      // view whose root is another type throws ClassCastException here even though every child was
      // found.
      return new ItemAttachmentLinkBinding((LinearLayout) rootView, descriptionLink,
          descriptionMessageLink, imageLink, infoLink, nameWeb, titleLink);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
