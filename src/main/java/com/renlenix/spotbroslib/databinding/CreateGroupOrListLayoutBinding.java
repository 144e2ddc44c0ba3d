/*
 * Binds the create_group_or_list_layout tree, whose root is a ScrollView, to typed fields for
 * three ImageViews, an ImageButton, a LinearLayout, three TextViews, a separator View and two
 * included sections. Each inflate overload produces the root and passes it to bind, which finds
 * children in declaration order. For the two included sections, bind passes the found container to
 * GenericEditTextBinding.bind, so those fields hold nested bindings instead of raw views.
 * Construction either fills every field or throws for the first absent id, and only the private
 * constructor assigns the final fields.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class CreateGroupOrListLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView addPhotoCreate;

  @NonNull
  public final ImageButton iconArrowEnter;

  @NonNull
  public final LinearLayout linearLayoutEnterSetting;

  @NonNull
  public final TextView preferenceHelp;

  @NonNull
  public final ImageView preferenceSrc;

  @NonNull
  public final TextView preferenceSummary;

  @NonNull
  public final TextView preferenceTitle;

  /**
   * Held as a nested binding, so the section's own views are reached through it, not through
   * fields of this class.
   */
  @NonNull
  public final GenericEditTextBinding sectionDescriptionCreate;

  @NonNull
  public final GenericEditTextBinding sectionNameCreate;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final ImageView thumbnailCreate;

  /**
   * Receives the two nested bindings already built, not their container views, so the containers
   * themselves are reachable only through those bindings.
   */
  private CreateGroupOrListLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ImageView addPhotoCreate, @NonNull ImageButton iconArrowEnter,
      @NonNull LinearLayout linearLayoutEnterSetting, @NonNull TextView preferenceHelp,
      @NonNull ImageView preferenceSrc, @NonNull TextView preferenceSummary,
      @NonNull TextView preferenceTitle,
      @NonNull GenericEditTextBinding sectionDescriptionCreate,
      @NonNull GenericEditTextBinding sectionNameCreate, @NonNull View separatorLine,
      @NonNull ImageView thumbnailCreate) {
    this.rootView = rootView;
    this.addPhotoCreate = addPhotoCreate;
    this.iconArrowEnter = iconArrowEnter;
    this.linearLayoutEnterSetting = linearLayoutEnterSetting;
    this.preferenceHelp = preferenceHelp;
    this.preferenceSrc = preferenceSrc;
    this.preferenceSummary = preferenceSummary;
    this.preferenceTitle = preferenceTitle;
    this.sectionDescriptionCreate = sectionDescriptionCreate;
    this.sectionNameCreate = sectionNameCreate;
    this.separatorLine = separatorLine;
    this.thumbnailCreate = thumbnailCreate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateGroupOrListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateGroupOrListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's LayoutParams here. Attaching happens through
    // addView below, so the returned root is always the layout's own top view.
    View root = inflater.inflate(R.layout.create_group_or_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateGroupOrListLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.addPhotoCreate;
      ImageView addPhotoCreate = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoCreate == null) {
        break missingId;
      }

      id = R.id.iconArrowEnter;
      ImageButton iconArrowEnter = ViewBindings.findChildViewById(rootView, id);
      if (iconArrowEnter == null) {
        break missingId;
      }

      id = R.id.linearLayoutEnterSetting;
      LinearLayout linearLayoutEnterSetting = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEnterSetting == null) {
        break missingId;
      }

      id = R.id.preferenceHelp;
      TextView preferenceHelp = ViewBindings.findChildViewById(rootView, id);
      if (preferenceHelp == null) {
        break missingId;
      }

      id = R.id.preferenceSrc;
      ImageView preferenceSrc = ViewBindings.findChildViewById(rootView, id);
      if (preferenceSrc == null) {
        break missingId;
      }

      id = R.id.preferenceSummary;
      TextView preferenceSummary = ViewBindings.findChildViewById(rootView, id);
      if (preferenceSummary == null) {
        break missingId;
      }

      id = R.id.preferenceTitle;
      TextView preferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (preferenceTitle == null) {
        break missingId;
      }

      id = R.id.sectionDescriptionCreate;
      // Typed as a plain View because only the included layout's root is needed here; its contents
      // are resolved by the nested bind call below.
      View sectionDescriptionCreate = ViewBindings.findChildViewById(rootView, id);
      if (sectionDescriptionCreate == null) {
        break missingId;
      }
      // The nested bind runs right away, before the remaining lookups. Any exception it raises
      // therefore surfaces ahead of a later missing id in this layout.
      GenericEditTextBinding binding_sectionDescriptionCreate = GenericEditTextBinding.bind(sectionDescriptionCreate);

      id = R.id.sectionNameCreate;
      View sectionNameCreate = ViewBindings.findChildViewById(rootView, id);
      if (sectionNameCreate == null) {
        break missingId;
      }
      // Same pattern as the description section. Both sections use the same binding class, so both
      // included layouts must contain whatever views that bind call requires.
      GenericEditTextBinding binding_sectionNameCreate = GenericEditTextBinding.bind(sectionNameCreate);

      // R.id.separator_line is also used by the update-password layout. Each binding searches only
      // under its own root, so the two views never get confused.
      id = R.id.separator_line;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.thumbnailCreate;
      ImageView thumbnailCreate = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailCreate == null) {
        break missingId;
      }

      // The ScrollView cast happens only after every lookup succeeds, so a missing child is
      // reported before a wrong root type would be.
      return new CreateGroupOrListLayoutBinding((ScrollView) rootView, addPhotoCreate,
          iconArrowEnter, linearLayoutEnterSetting, preferenceHelp, preferenceSrc, preferenceSummary,
          preferenceTitle, binding_sectionDescriptionCreate, binding_sectionNameCreate, separatorLine,
          thumbnailCreate);
    }
    // For example, with thumbnailCreate removed and everything else present, every earlier check
    // passes and the last one breaks. The message then ends in ":id/thumbnailCreate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
