/*
 * Gives typed access to the twenty child views of the layout_filter_search_any_thing layout, whose
 * root is a LinearLayout. The views form four sets of five (RelativeLayout boxes, ImageView
 * filters, plain View lines and ImageView notify icons), with one of each for Drive, General,
 * Groups, Messages and Users. inflate builds the tree and hands the root to bind. bind looks up
 * each ID in turn and, if all are found, passes them to the private constructor; otherwise it
 * throws, naming the first missing ID. The binding holds final references only and changes no
 * view.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterSearchAnyThingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the cast in bind requires it to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout boxFilterDrive;

  @NonNull
  public final RelativeLayout boxFilterGeneral;

  @NonNull
  public final RelativeLayout boxFilterGroups;

  @NonNull
  public final RelativeLayout boxFilterMessages;

  @NonNull
  public final RelativeLayout boxFilterUsers;

  @NonNull
  public final ImageView filterDrive;

  @NonNull
  public final ImageView filterGeneral;

  @NonNull
  public final ImageView filterGroups;

  @NonNull
  public final ImageView filterMessages;

  @NonNull
  public final ImageView filterUsers;

  /**
   * Typed as plain View, so any view class carrying these line IDs is accepted by bind, unlike the
   * ImageView and RelativeLayout fields.
   */
  @NonNull
  public final View lineFilterDrive;

  @NonNull
  public final View lineFilterGeneral;

  @NonNull
  public final View lineFilterGroups;

  @NonNull
  public final View lineFilterMessages;

  @NonNull
  public final View lineFilterUsers;

  @NonNull
  public final ImageView notifyDrive;

  @NonNull
  public final ImageView notifyGeneral;

  @NonNull
  public final ImageView notifyGroups;

  @NonNull
  public final ImageView notifyMessages;

  @NonNull
  public final ImageView notifyUsers;

  /**
   * Only bind calls this, after every lookup has returned non-null, so none of the twenty-one
   * arguments can be null here.
   */
  private FilterSearchAnyThingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout boxFilterDrive, @NonNull RelativeLayout boxFilterGeneral,
      @NonNull RelativeLayout boxFilterGroups, @NonNull RelativeLayout boxFilterMessages,
      @NonNull RelativeLayout boxFilterUsers, @NonNull ImageView filterDrive,
      @NonNull ImageView filterGeneral, @NonNull ImageView filterGroups,
      @NonNull ImageView filterMessages, @NonNull ImageView filterUsers,
      @NonNull View lineFilterDrive, @NonNull View lineFilterGeneral,
      @NonNull View lineFilterGroups, @NonNull View lineFilterMessages,
      @NonNull View lineFilterUsers, @NonNull ImageView notifyDrive,
      @NonNull ImageView notifyGeneral, @NonNull ImageView notifyGroups,
      @NonNull ImageView notifyMessages, @NonNull ImageView notifyUsers) {
    this.rootView = rootView;
    this.boxFilterDrive = boxFilterDrive;
    this.boxFilterGeneral = boxFilterGeneral;
    this.boxFilterGroups = boxFilterGroups;
    this.boxFilterMessages = boxFilterMessages;
    this.boxFilterUsers = boxFilterUsers;
    this.filterDrive = filterDrive;
    this.filterGeneral = filterGeneral;
    this.filterGroups = filterGroups;
    this.filterMessages = filterMessages;
    this.filterUsers = filterUsers;
    this.lineFilterDrive = lineFilterDrive;
    this.lineFilterGeneral = lineFilterGeneral;
    this.lineFilterGroups = lineFilterGroups;
    this.lineFilterMessages = lineFilterMessages;
    this.lineFilterUsers = lineFilterUsers;
    this.notifyDrive = notifyDrive;
    this.notifyGeneral = notifyGeneral;
    this.notifyGroups = notifyGroups;
    this.notifyMessages = notifyMessages;
    this.notifyUsers = notifyUsers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The caller uses this view to place the filter bar; the binding itself never attaches or
    // detaches it.
    return rootView;
  }

  @NonNull
  public static FilterSearchAnyThingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attachment; the root then carries no
    // layout parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSearchAnyThingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; parent is passed only so the root's
    // layout parameters can be resolved against it.
    View root = inflater.inflate(R.layout.layout_filter_search_any_thing, parent, false);
    // Attaching is done here by hand, which needs a non-null parent whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so both paths return the same kind of
    // fully checked binding.
    return bind(root);
  }

  @NonNull
  public static FilterSearchAnyThingBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so a missing view can be named in the error.
    int id;
    // Leaving this block by break is the only way to reach the throw below; a normal exit is
    // impossible because the block ends in a return.
    missingId: {
      // The first lookup that fails decides the error: with both boxFilterDrive and notifyUsers
      // absent, only boxFilterDrive is reported.
      id = R.id.boxFilterDrive;
      RelativeLayout boxFilterDrive = ViewBindings.findChildViewById(rootView, id);
      if (boxFilterDrive == null) {
        break missingId;
      }

      id = R.id.boxFilterGeneral;
      RelativeLayout boxFilterGeneral = ViewBindings.findChildViewById(rootView, id);
      if (boxFilterGeneral == null) {
        break missingId;
      }

      id = R.id.boxFilterGroups;
      RelativeLayout boxFilterGroups = ViewBindings.findChildViewById(rootView, id);
      if (boxFilterGroups == null) {
        break missingId;
      }

      id = R.id.boxFilterMessages;
      RelativeLayout boxFilterMessages = ViewBindings.findChildViewById(rootView, id);
      if (boxFilterMessages == null) {
        break missingId;
      }

      id = R.id.boxFilterUsers;
      RelativeLayout boxFilterUsers = ViewBindings.findChildViewById(rootView, id);
      if (boxFilterUsers == null) {
        break missingId;
      }

      id = R.id.filterDrive;
      // findChildViewById returns a generic type, so the cast to ImageView happens at this
      // assignment; a view of another class under this ID throws ClassCastException here rather
      // than taking the missing-ID path.
      ImageView filterDrive = ViewBindings.findChildViewById(rootView, id);
      if (filterDrive == null) {
        break missingId;
      }

      id = R.id.filterGeneral;
      ImageView filterGeneral = ViewBindings.findChildViewById(rootView, id);
      if (filterGeneral == null) {
        break missingId;
      }

      id = R.id.filterGroups;
      ImageView filterGroups = ViewBindings.findChildViewById(rootView, id);
      if (filterGroups == null) {
        break missingId;
      }

      id = R.id.filterMessages;
      ImageView filterMessages = ViewBindings.findChildViewById(rootView, id);
      if (filterMessages == null) {
        break missingId;
      }

      id = R.id.filterUsers;
      ImageView filterUsers = ViewBindings.findChildViewById(rootView, id);
      if (filterUsers == null) {
        break missingId;
      }

      id = R.id.lineFilterDrive;
      View lineFilterDrive = ViewBindings.findChildViewById(rootView, id);
      if (lineFilterDrive == null) {
        break missingId;
      }

      id = R.id.lineFilterGeneral;
      View lineFilterGeneral = ViewBindings.findChildViewById(rootView, id);
      if (lineFilterGeneral == null) {
        break missingId;
      }

      id = R.id.lineFilterGroups;
      View lineFilterGroups = ViewBindings.findChildViewById(rootView, id);
      if (lineFilterGroups == null) {
        break missingId;
      }

      id = R.id.lineFilterMessages;
      View lineFilterMessages = ViewBindings.findChildViewById(rootView, id);
      if (lineFilterMessages == null) {
        break missingId;
      }

      id = R.id.lineFilterUsers;
      View lineFilterUsers = ViewBindings.findChildViewById(rootView, id);
      if (lineFilterUsers == null) {
        break missingId;
      }

      id = R.id.notifyDrive;
      ImageView notifyDrive = ViewBindings.findChildViewById(rootView, id);
      if (notifyDrive == null) {
        break missingId;
      }

      id = R.id.notifyGeneral;
      ImageView notifyGeneral = ViewBindings.findChildViewById(rootView, id);
      if (notifyGeneral == null) {
        break missingId;
      }

      id = R.id.notifyGroups;
      ImageView notifyGroups = ViewBindings.findChildViewById(rootView, id);
      if (notifyGroups == null) {
        break missingId;
      }

      id = R.id.notifyMessages;
      ImageView notifyMessages = ViewBindings.findChildViewById(rootView, id);
      if (notifyMessages == null) {
        break missingId;
      }

      id = R.id.notifyUsers;
      ImageView notifyUsers = ViewBindings.findChildViewById(rootView, id);
      if (notifyUsers == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even when all twenty children were
      // found.
      return new FilterSearchAnyThingBinding((LinearLayout) rootView, boxFilterDrive,
          boxFilterGeneral, boxFilterGroups, boxFilterMessages, boxFilterUsers, filterDrive,
          filterGeneral, filterGroups, filterMessages, filterUsers, lineFilterDrive, lineFilterGeneral,
          lineFilterGroups, lineFilterMessages, lineFilterUsers, notifyDrive, notifyGeneral,
          notifyGroups, notifyMessages, notifyUsers);
    }
    // id still holds the ID assigned just before the failed lookup, so the resource name matches
    // the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an unchecked exception rather than a null binding; its message ends with the
    // missing entry, such as :id/lineFilterUsers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
