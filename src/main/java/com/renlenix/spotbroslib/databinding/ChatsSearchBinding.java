/*
 * Holds typed references to the views of the chats_search_activity layout, so callers can reach
 * them without doing their own lookups. Both inflate methods end in bind, and bind can also be
 * called on a view that was inflated elsewhere. bind resolves nine child views by id in a fixed
 * order and throws on the first one that is absent. As a result, a constructed instance always
 * carries all nine references, and the final fields never change after the private constructor
 * sets them.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiEditText;

public final class ChatsSearchBinding implements ViewBinding {
    /**
     * The layout's root view, reached only through getRoot, which is the method the ViewBinding
     * interface requires.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Each public field below is set once, from the view that bind found under the id of the same
     * name.
     */
    @NonNull
    public final FrameLayout boxEditText;

    @NonNull
    public final CardView cvSearch;

    @NonNull
    public final EmojiEditText etSearch;

    @NonNull
    public final ImageView iconExplainText;

    @NonNull
    public final ImageView ivFilteredItems;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final LinearLayout llExplainText;

    @NonNull
    public final RecyclerView rvSearchContacts;

    @NonNull
    public final ScrollView scrollview;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so none of the arguments is
     * null.
     */
    private ChatsSearchBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout boxEditText,
            @NonNull CardView cvSearch, @NonNull EmojiEditText etSearch,
            @NonNull ImageView iconExplainText, @NonNull ImageView ivFilteredItems,
            @NonNull ImageView ivSearch, @NonNull LinearLayout llExplainText,
            @NonNull RecyclerView rvSearchContacts, @NonNull ScrollView scrollview) {
        this.root = root;
        this.boxEditText = boxEditText;
        this.cvSearch = cvSearch;
        this.etSearch = etSearch;
        this.iconExplainText = iconExplainText;
        this.ivFilteredItems = ivFilteredItems;
        this.ivSearch = ivSearch;
        this.llExplainText = llExplainText;
        this.rvSearchContacts = rvSearchContacts;
        this.scrollview = scrollview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChatsSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no container from which to create LayoutParams, so
        // the layout parameters declared on the layout's root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatsSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached, with parent used only to build the root's layout
        // params; attaching is done by hand below, so bind receives the same root view in both
        // cases.
        View root = inflater.inflate(R.layout.chats_search_activity, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatsSearchBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // holding the failing id. For example, if etSearch is absent, boxEditText and cvSearch
        // have already matched, and the block is left with id equal to R.id.etSearch.
        missingId: {
            id = R.id.boxEditText;
            FrameLayout boxEditText = ViewBindings.findChildViewById(rootView, id);
            if (boxEditText == null) {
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

            id = R.id.ivFilteredItems;
            ImageView ivFilteredItems = ViewBindings.findChildViewById(rootView, id);
            if (ivFilteredItems == null) {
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

            id = R.id.rvSearchContacts;
            RecyclerView rvSearchContacts = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchContacts == null) {
                break missingId;
            }

            id = R.id.scrollview;
            ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned a view. rootView is cast to
            // ConstraintLayout, so binding a root of any other type throws ClassCastException
            // instead.
            return new ChatsSearchBinding((ConstraintLayout) rootView, boxEditText, cvSearch,
                    etSearch, iconExplainText, ivFilteredItems, ivSearch, llExplainText,
                    rvSearchContacts, scrollview);
        }
        // Turns the numeric id into its resource name, so the exception message names the missing
        // view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
