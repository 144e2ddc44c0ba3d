/*
 * Wraps the contact-us screen's inflated view tree in one object whose fields point straight at
 * its button and its two included sub-layouts. Callers either use inflate, which builds the tree
 * and hands it to bind, or call bind on a tree they already hold. bind resolves every field once,
 * so later access needs no lookups. It fails at once if the layout lacks any required id.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button nextButton;

  /**
   * Holds a nested binding for an included layout rather than a plain view, so that layout's own
   * children are reached through this field.
   */
  @NonNull
  public final GenericEditTextBinding sectionDescriptionIssue;

  @NonNull
  public final SectionEditTextLayoutGenericBinding sectionTypeIssue;

  private ActivityContactUsBinding(@NonNull ScrollView rootView, @NonNull Button nextButton,
      @NonNull GenericEditTextBinding sectionDescriptionIssue,
      @NonNull SectionEditTextLayoutGenericBinding sectionTypeIssue) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.sectionDescriptionIssue = sectionDescriptionIssue;
    this.sectionTypeIssue = sectionTypeIssue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here, and attaching is done by hand
    // below, so passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break the variable names the view that was
      // missing; if only sectionTypeIssue is absent, id still holds R.id.sectionTypeIssue when
      // control reaches the throw.
      id = R.id.nextBtn;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.sectionDescriptionIssue;
      View sectionDescriptionIssue = ViewBindings.findChildViewById(rootView, id);
      if (sectionDescriptionIssue == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding before the next lookup runs.
      GenericEditTextBinding binding_sectionDescriptionIssue = GenericEditTextBinding.bind(sectionDescriptionIssue);

      id = R.id.sectionTypeIssue;
      View sectionTypeIssue = ViewBindings.findChildViewById(rootView, id);
      if (sectionTypeIssue == null) {
        break missingId;
      }
      SectionEditTextLayoutGenericBinding binding_sectionTypeIssue = SectionEditTextLayoutGenericBinding.bind(sectionTypeIssue);

      // The cast requires the layout's root to be a ScrollView, and any other root type throws
      // ClassCastException.
      return new ActivityContactUsBinding((ScrollView) rootView, nextButton,
          binding_sectionDescriptionIssue, binding_sectionTypeIssue);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
