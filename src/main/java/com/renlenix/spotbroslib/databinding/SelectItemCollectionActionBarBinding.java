/*
 * Wraps an action bar for selected items in a typed object holding its collection, delete,
 * download and share controls, their ConstraintLayout wrappers, the close and exit icons, and an
 * item counter. Both inflate overloads inflate the layout and call bind, which resolves each child
 * by ID in a fixed order and throws on the first one it cannot find. The root RelativeLayout is
 * stored twice, once as rootView and once as containerView.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class SelectItemCollectionActionBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same object as rootView: bind assigns the root itself here rather than finding a child
     * by ID.
     */
    @NonNull
    public final RelativeLayout containerView;

    @NonNull
    public final ImageView addCollection;

    @NonNull
    public final ConstraintLayout constrainCollection;

    @NonNull
    public final ConstraintLayout constrainDeleteItem;

    @NonNull
    public final ConstraintLayout constrainDownloadItem;

    @NonNull
    public final ConstraintLayout constrainShareItem;

    @NonNull
    public final ImageView deleteItem;

    @NonNull
    public final ImageView downloadItem;

    @NonNull
    public final ImageView exit;

    @NonNull
    public final ImageView itemsClose;

    @NonNull
    public final TextView itemsCounter;

    @NonNull
    public final ImageView shareItem;

    private SelectItemCollectionActionBarBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull RelativeLayout containerView, @NonNull ImageView addCollection,
                                                 @NonNull ConstraintLayout constrainCollection,
                                                 @NonNull ConstraintLayout constrainDeleteItem,
                                                 @NonNull ConstraintLayout constrainDownloadItem,
                                                 @NonNull ConstraintLayout constrainShareItem,
                                                 @NonNull ImageView deleteItem, @NonNull ImageView downloadItem,
                                                 @NonNull ImageView exit, @NonNull ImageView itemsClose,
                                                 @NonNull TextView itemsCounter, @NonNull ImageView shareItem) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.addCollection = addCollection;
        this.constrainCollection = constrainCollection;
        this.constrainDeleteItem = constrainDeleteItem;
        this.constrainDownloadItem = constrainDownloadItem;
        this.constrainShareItem = constrainShareItem;
        this.deleteItem = deleteItem;
        this.downloadItem = downloadItem;
        this.exit = exit;
        this.itemsClose = itemsClose;
        this.itemsCounter = itemsCounter;
        this.shareItem = shareItem;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectItemCollectionActionBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectItemCollectionActionBarBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout resource inflated here is activity_select_item_collection_drive_action_bar,
        // and bind expects that layout's IDs.
        View root = inflater.inflate(R.layout.activity_select_item_collection_drive_action_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectItemCollectionActionBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast happens before id is ever assigned. A root of the wrong type therefore
            // throws a ClassCastException and never reaches the missing-ID path, which needs id to
            // be set.
            RelativeLayout containerView = (RelativeLayout) rootView;

            // The IDs here use underscores, such as add_collection and items_counter, while the
            // Java fields use camel case; the mapping from one to the other is fixed by each
            // lookup.
            id = R.id.add_collection;
            ImageView addCollection = ViewBindings.findChildViewById(rootView, id);
            if (addCollection == null) {
                break missingId;
            }

            id = R.id.constrain_collection;
            ConstraintLayout constrainCollection = ViewBindings.findChildViewById(rootView, id);
            if (constrainCollection == null) {
                break missingId;
            }

            id = R.id.constrain_deleteItem;
            ConstraintLayout constrainDeleteItem = ViewBindings.findChildViewById(rootView, id);
            if (constrainDeleteItem == null) {
                break missingId;
            }

            id = R.id.constrain_downloadItem;
            ConstraintLayout constrainDownloadItem = ViewBindings.findChildViewById(rootView, id);
            if (constrainDownloadItem == null) {
                break missingId;
            }

            id = R.id.constrain_shareItem;
            ConstraintLayout constrainShareItem = ViewBindings.findChildViewById(rootView, id);
            if (constrainShareItem == null) {
                break missingId;
            }

            id = R.id.deleteItem;
            ImageView deleteItem = ViewBindings.findChildViewById(rootView, id);
            if (deleteItem == null) {
                break missingId;
            }

            id = R.id.downloadItem;
            ImageView downloadItem = ViewBindings.findChildViewById(rootView, id);
            if (downloadItem == null) {
                break missingId;
            }

            id = R.id.exit;
            ImageView exit = ViewBindings.findChildViewById(rootView, id);
            if (exit == null) {
                break missingId;
            }

            id = R.id.items_close;
            ImageView itemsClose = ViewBindings.findChildViewById(rootView, id);
            if (itemsClose == null) {
                break missingId;
            }

            // The counter is the only text view in this bar and is typed as TextView; every other
            // lookup returns either an ImageView or a ConstraintLayout.
            id = R.id.items_counter;
            TextView itemsCounter = ViewBindings.findChildViewById(rootView, id);
            if (itemsCounter == null) {
                break missingId;
            }

            id = R.id.shareItem;
            ImageView shareItem = ViewBindings.findChildViewById(rootView, id);
            if (shareItem == null) {
                break missingId;
            }

            // The same root reference is passed twice, as rootView and as containerView, so
            // getRoot() and containerView always refer to one object.
            return new SelectItemCollectionActionBarBinding((RelativeLayout) rootView, containerView,
                    addCollection, constrainCollection, constrainDeleteItem, constrainDownloadItem,
                    constrainShareItem, deleteItem, downloadItem, exit, itemsClose, itemsCounter,
                    shareItem);
        }
        // Reached only after a break with id holding the failed lookup, so a missing shareItem,
        // the last one checked, still reports its own name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
