/*
 * Binds the map type pop-up layout, exposing four AppCompatTextView entries under a RelativeLayout
 * root as typed fields. inflate builds R.layout.dialog_pop_up_map_type and hands the root to bind.
 * bind looks the four views up in field declaration order and either returns a binding with all of
 * them set or throws naming the first one not found.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class DialogPopUpMapTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like the other three entries, this is typed as AppCompatTextView, so the matching view in the
   * layout must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView mapShowTraffic;

  @NonNull
  public final AppCompatTextView mapTypeNormal;

  @NonNull
  public final AppCompatTextView mapTypeRelieve;

  @NonNull
  public final AppCompatTextView mapTypeSatelite;

  /**
   * Private: instances come only from bind, after all four lookups have returned non-null.
   */
  private DialogPopUpMapTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView mapShowTraffic, @NonNull AppCompatTextView mapTypeNormal,
      @NonNull AppCompatTextView mapTypeRelieve, @NonNull AppCompatTextView mapTypeSatelite) {
    this.rootView = rootView;
    this.mapShowTraffic = mapShowTraffic;
    this.mapTypeNormal = mapTypeNormal;
    this.mapTypeRelieve = mapTypeRelieve;
    this.mapTypeSatelite = mapTypeSatelite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopUpMapTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopUpMapTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false here so the returned view is the RelativeLayout root that bind casts.
    // Layout params still come from parent when one is given.
    View root = inflater.inflate(R.layout.dialog_pop_up_map_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopUpMapTypeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // If, say, mapTypeRelieve and mapTypeSatelite are both absent, the first two checks pass and
      // the break at mapTypeRelieve leaves id holding its value. Only that name reaches the
      // message.
      id = R.id.mapShowTraffic;
      AppCompatTextView mapShowTraffic = ViewBindings.findChildViewById(rootView, id);
      if (mapShowTraffic == null) {
        break missingId;
      }

      id = R.id.mapTypeNormal;
      AppCompatTextView mapTypeNormal = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeNormal == null) {
        break missingId;
      }

      id = R.id.mapTypeRelieve;
      AppCompatTextView mapTypeRelieve = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeRelieve == null) {
        break missingId;
      }

      id = R.id.mapTypeSatelite;
      AppCompatTextView mapTypeSatelite = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeSatelite == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout but holds all four
      // entries fails with ClassCastException instead of the missing-view message.
      return new DialogPopUpMapTypeBinding((RelativeLayout) rootView, mapShowTraffic, mapTypeNormal,
          mapTypeRelieve, mapTypeSatelite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
