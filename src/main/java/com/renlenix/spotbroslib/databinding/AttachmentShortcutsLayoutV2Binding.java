/*
 * Binds the views of the attachment_shortcuts_layout_v2 layout, a ScrollView holding nine
 * LinearLayout shortcut entries, to typed final fields. Both inflate overloads end in bind, which
 * looks up every entry by id in a fixed order. Only when all nine lookups succeed does it build
 * the binding. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one reference per shortcut entry plus the ScrollView root. All of them are set once by
 * bind through the private constructor.
 */
public final class AttachmentShortcutsLayoutV2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout cameraShortcutView;

  @NonNull
  public final LinearLayout contactShortcutView;

  @NonNull
  public final LinearLayout documentScannerShortcutView;

  @NonNull
  public final LinearLayout fileExplorerShortcutView;

  @NonNull
  public final LinearLayout ixnolinDriveShortcutView;

  @NonNull
  public final LinearLayout linearShortcutView;

  @NonNull
  public final LinearLayout locationShortcutView;

  @NonNull
  public final LinearLayout minipostShortcutView;

  @NonNull
  public final LinearLayout photoAndVideoLibraryShortcutView;

  /**
   * Reached only from bind after every lookup succeeded. All nine entries share the LinearLayout
   * type, so the argument order alone decides which field gets which view.
   */
  private AttachmentShortcutsLayoutV2Binding(@NonNull ScrollView rootView,
      @NonNull LinearLayout cameraShortcutView, @NonNull LinearLayout contactShortcutView,
      @NonNull LinearLayout documentScannerShortcutView,
      @NonNull LinearLayout fileExplorerShortcutView,
      @NonNull LinearLayout ixnolinDriveShortcutView, @NonNull LinearLayout linearShortcutView,
      @NonNull LinearLayout locationShortcutView, @NonNull LinearLayout minipostShortcutView,
      @NonNull LinearLayout photoAndVideoLibraryShortcutView) {
    this.rootView = rootView;
    this.cameraShortcutView = cameraShortcutView;
    this.contactShortcutView = contactShortcutView;
    this.documentScannerShortcutView = documentScannerShortcutView;
    this.fileExplorerShortcutView = fileExplorerShortcutView;
    this.ixnolinDriveShortcutView = ixnolinDriveShortcutView;
    this.linearShortcutView = linearShortcutView;
    this.locationShortcutView = locationShortcutView;
    this.minipostShortcutView = minipostShortcutView;
    this.photoAndVideoLibraryShortcutView = photoAndVideoLibraryShortcutView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentShortcutsLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentShortcutsLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below, so bind always
    // receives the layout root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.attachment_shortcuts_layout_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentShortcutsLayoutV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before every lookup, so after a break it names the entry that was missing. The
    // ScrollView root is only cast, in the return, and never searched for.
    missingId: {
      id = R.id.cameraShortcutView;
      LinearLayout cameraShortcutView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cameraShortcutView == null) {
        break missingId;
      }

      id = R.id.contactShortcutView;
      LinearLayout contactShortcutView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactShortcutView == null) {
        break missingId;
      }

      id = R.id.documentScannerShortcutView;
      LinearLayout documentScannerShortcutView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (documentScannerShortcutView == null) {
        break missingId;
      }

      id = R.id.fileExplorerShortcutView;
      LinearLayout fileExplorerShortcutView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fileExplorerShortcutView == null) {
        break missingId;
      }

      id = R.id.ixnolinDriveShortcutView;
      LinearLayout ixnolinDriveShortcutView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ixnolinDriveShortcutView == null) {
        break missingId;
      }

      id = R.id.linearShortcutView;
      LinearLayout linearShortcutView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearShortcutView == null) {
        break missingId;
      }

      id = R.id.locationShortcutView;
      LinearLayout locationShortcutView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (locationShortcutView == null) {
        break missingId;
      }

      id = R.id.minipostShortcutView;
      LinearLayout minipostShortcutView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (minipostShortcutView == null) {
        break missingId;
      }

      id = R.id.photoAndVideoLibraryShortcutView;
      LinearLayout photoAndVideoLibraryShortcutView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (photoAndVideoLibraryShortcutView == null) {
        break missingId;
      }

      // Every entry was found, so all arguments are non-null. The cast throws ClassCastException
      // if rootView is not the ScrollView root of this layout.
      return new AttachmentShortcutsLayoutV2Binding((ScrollView) rootView, cameraShortcutView,
          contactShortcutView, documentScannerShortcutView, fileExplorerShortcutView,
          ixnolinDriveShortcutView, linearShortcutView, locationShortcutView, minipostShortcutView,
          photoAndVideoLibraryShortcutView);
    }
    // For example, if only locationShortcutView is absent, the six earlier lookups succeed, id is
    // left at R.id.locationShortcutView, and the message carries that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
