/*
 * Binds the activity_edit_my_profile layout, whose ScrollView root holds two image views and four
 * sections that each reuse one shared section layout. bind finds each section's root view by id
 * and wraps it in a SectionEditTextLayoutGenericBinding, so the about-me, last name, name and
 * phone fields are nested bindings rather than raw views. Lookups run in a fixed order and the
 * first absent id ends the walk with a NullPointerException that names it. Callers get one object
 * from which both the images and the inner views of every section are reachable.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class EditMyProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView photo;

  /**
   * Nested binding for the view with id sectionAboutMe; its own fields give access to that
   * section's inner views.
   */
  @NonNull
  public final SectionEditTextLayoutGenericBinding aboutMe;

  @NonNull
  public final SectionEditTextLayoutGenericBinding lastName;

  @NonNull
  public final SectionEditTextLayoutGenericBinding name;

  @NonNull
  public final SectionEditTextLayoutGenericBinding phone;

  @NonNull
  public final ImageView thumbnail;

  private EditMyProfileBinding(@NonNull ScrollView rootView, @NonNull ImageView photo,
      @NonNull SectionEditTextLayoutGenericBinding aboutMe,
      @NonNull SectionEditTextLayoutGenericBinding lastName,
      @NonNull SectionEditTextLayoutGenericBinding name,
      @NonNull SectionEditTextLayoutGenericBinding phone, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.photo = photo;
    this.aboutMe = aboutMe;
    this.lastName = lastName;
    this.name = name;
    this.phone = phone;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMyProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.addPhoto;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.sectionAboutMe;
      // Held as a plain View because only its presence is checked here; typed access comes from
      // the nested bind call.
      View aboutMe = ViewBindings.findChildViewById(rootView, id);
      if (aboutMe == null) {
        break missingId;
      }
      // The nested bind runs before the next id is looked up, so whatever it does with a malformed
      // section happens before sectionLastName and later ids are checked.
      SectionEditTextLayoutGenericBinding binding_aboutMe = SectionEditTextLayoutGenericBinding.bind(aboutMe);

      id = R.id.sectionLastName;
      View lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }
      SectionEditTextLayoutGenericBinding binding_lastName = SectionEditTextLayoutGenericBinding.bind(lastName);

      id = R.id.sectionName;
      View name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      SectionEditTextLayoutGenericBinding binding_name = SectionEditTextLayoutGenericBinding.bind(name);

      id = R.id.sectionPhone;
      View phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }
      SectionEditTextLayoutGenericBinding binding_phone = SectionEditTextLayoutGenericBinding.bind(phone);

      // Checked last, so a layout lacking both addPhoto and thumbnail reports only R.id.addPhoto.
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other type makes the cast throw ClassCastException.
      return new EditMyProfileBinding((ScrollView) rootView, photo, binding_aboutMe, binding_lastName,
          binding_name, binding_phone, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
