/*
 * Wraps an inflated add-new-user screen in a typed object that holds a direct reference to each
 * child view it needs, so callers can use them without searching by ID each time. Both inflate
 * overloads funnel into bind, which looks up every required view under the root in a fixed order.
 * If all of them are found, bind calls the private constructor; if any is absent, it stops at the
 * first one missing and throws. The header section is held as a nested ItemContactHeaderBinding
 * rather than a plain View.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class ActivityAddNewUserBinding implements ViewBinding {
    /**
     * The root typed as ConstraintLayout; getRoot hands it back, and bind casts the incoming view
     * to this type, so a layout with a different root class fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout boxEditText;

    @NonNull
    public final LinearLayout boxSecondSubtitleSearchEmpty;

    @NonNull
    public final RelativeLayout containerSearch;

    @NonNull
    public final CardView cvSearch;

    @NonNull
    public final EmojiEditText etSearch;

    @NonNull
    public final ImageView iconExplainText;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final LinearLayout llExplainText;

    @NonNull
    public final LinearLayout llInfoTextSearch;

    @NonNull
    public final RecyclerView rvSearchContacts;

    /**
     * This is a child binding built over the view found at R.id.sectionInformation, so callers
     * reach that section's inner views through it instead of through a raw View.
     */
    @NonNull
    public final ItemContactHeaderBinding sectionInformation;

    @NonNull
    public final TextView txtFirstSubtitleSearchEmpty;

    @NonNull
    public final TextView txtTitleSearchEmpty;

    /**
     * Private so that only bind can create an instance, which means every field has already passed
     * bind's null checks by the time a caller sees it.
     */
    private ActivityAddNewUserBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout boxEditText,
                                      @NonNull LinearLayout boxSecondSubtitleSearchEmpty,
                                      @NonNull RelativeLayout containerSearch, @NonNull CardView cvSearch,
                                      @NonNull EmojiEditText etSearch, @NonNull ImageView iconExplainText,
                                      @NonNull ImageView ivSearch, @NonNull LinearLayout llExplainText,
                                      @NonNull LinearLayout llInfoTextSearch,
                                      @NonNull RecyclerView rvSearchContacts,
                                      @NonNull ItemContactHeaderBinding sectionInformation,
                                      @NonNull TextView txtFirstSubtitleSearchEmpty,
                                      @NonNull TextView txtTitleSearchEmpty) {
        this.rootView = rootView;
        this.boxEditText = boxEditText;
        this.boxSecondSubtitleSearchEmpty = boxSecondSubtitleSearchEmpty;
        this.containerSearch = containerSearch;
        this.cvSearch = cvSearch;
        this.etSearch = etSearch;
        this.iconExplainText = iconExplainText;
        this.ivSearch = ivSearch;
        this.llExplainText = llExplainText;
        this.llInfoTextSearch = llInfoTextSearch;
        this.rvSearchContacts = rvSearchContacts;
        this.sectionInformation = sectionInformation;
        this.txtFirstSubtitleSearchEmpty = txtFirstSubtitleSearchEmpty;
        this.txtTitleSearchEmpty = txtTitleSearchEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddNewUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the inflater has no parent from which to build the layout
        // parameters that the root's XML declares.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddNewUserBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false even when a parent is given. The inflater still uses
        // the parent to create layout parameters for the root, and the view is then added by hand
        // below, which keeps bind working on the root itself rather than on the parent.
        View root = inflater.inflate(R.layout.activity_add_new_user, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddNewUserBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as a single exit for failures. Any lookup that returns null
        // breaks out to the throw that follows the block, and only a run with no nulls reaches the
        // return inside it.
        missingId: {
            // id is assigned before every lookup, so at a break it still holds the ID of the view
            // that could not be found.
            id = R.id.boxEditText;
            FrameLayout boxEditText = ViewBindings.findChildViewById(rootView, id);
            if (boxEditText == null) {
                break missingId;
            }

            id = R.id.boxSecondSubtitleSearchEmpty;
            LinearLayout boxSecondSubtitleSearchEmpty = ViewBindings.findChildViewById(rootView, id);
            if (boxSecondSubtitleSearchEmpty == null) {
                break missingId;
            }

            id = R.id.containerSearch;
            RelativeLayout containerSearch = ViewBindings.findChildViewById(rootView, id);
            if (containerSearch == null) {
                break missingId;
            }

            id = R.id.cvSearch;
            CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
            if (cvSearch == null) {
                break missingId;
            }

            id = R.id.etSearch;
            EmojiEditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.iconExplainText;
            ImageView iconExplainText = ViewBindings.findChildViewById(rootView, id);
            if (iconExplainText == null) {
                break missingId;
            }

            id = R.id.ivSearch;
            ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.llExplainText;
            LinearLayout llExplainText = ViewBindings.findChildViewById(rootView, id);
            if (llExplainText == null) {
                break missingId;
            }

            id = R.id.llInfoTextSearch;
            LinearLayout llInfoTextSearch = ViewBindings.findChildViewById(rootView, id);
            if (llInfoTextSearch == null) {
                break missingId;
            }

            id = R.id.rvSearchContacts;
            RecyclerView rvSearchContacts = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchContacts == null) {
                break missingId;
            }

            id = R.id.sectionInformation;
            View sectionInformation = ViewBindings.findChildViewById(rootView, id);
            if (sectionInformation == null) {
                break missingId;
            }
            // The included section is checked as a plain View first, then wrapped; whatever checks
            // ItemContactHeaderBinding.bind makes on its own children happen here, after the outer
            // lookup has succeeded.
            ItemContactHeaderBinding binding_sectionInformation = ItemContactHeaderBinding.bind(sectionInformation);

            id = R.id.txtFirstSubtitleSearchEmpty;
            TextView txtFirstSubtitleSearchEmpty = ViewBindings.findChildViewById(rootView, id);
            if (txtFirstSubtitleSearchEmpty == null) {
                break missingId;
            }

            id = R.id.txtTitleSearchEmpty;
            TextView txtTitleSearchEmpty = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleSearchEmpty == null) {
                break missingId;
            }

            return new ActivityAddNewUserBinding((ConstraintLayout) rootView, boxEditText,
                    boxSecondSubtitleSearchEmpty, containerSearch, cvSearch, etSearch,
                    iconExplainText, ivSearch, llExplainText, llInfoTextSearch, rvSearchContacts,
                    binding_sectionInformation, txtFirstSubtitleSearchEmpty, txtTitleSearchEmpty);
        }
        // getResourceName turns the numeric ID into its full resource name, in the form
        // package:id/entry, so a missing etSearch yields a message that ends with that readable
        // name instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
