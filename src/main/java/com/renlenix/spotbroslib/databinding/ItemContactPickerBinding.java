/*
 * Wraps the item_contact_picker layout, whose root is a ConstraintLayout, in typed view fields.
 * Two EmojiTextView texts, six ImageView images and a plain separator View are found by id. The
 * inflate methods delegate to bind, which checks each child in order and throws on the first one
 * missing. The root itself fills two fields, root and layoutItemContactPicker, which therefore
 * always refer to the same object.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ItemContactPickerBinding implements ViewBinding {
    /**
     * The item's root view, returned through getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final EmojiTextView aboutContact;

    @NonNull
    public final ImageView contactSelected;

    @NonNull
    public final ImageView iconIoTDeviceOrChatBot;

    @NonNull
    public final ImageView imageContact;

    @NonNull
    public final ImageView ivCalls;

    @NonNull
    public final ImageView ivContactOrGroup;

    @NonNull
    public final ImageView ivVideoCam;

    /**
     * Holds the same ConstraintLayout object as root, because bind takes it from rootView itself
     * rather than looking it up.
     */
    @NonNull
    public final ConstraintLayout layoutItemContactPicker;

    @NonNull
    public final EmojiTextView nameContact;

    /**
     * Declared as a plain View, so bind accepts whatever view class carries the separatorLine id.
     */
    @NonNull
    public final View separatorLine;

    /**
     * Private, and reached only from bind after every child lookup has succeeded.
     */
    private ItemContactPickerBinding(@NonNull ConstraintLayout root, @NonNull EmojiTextView aboutContact,
            @NonNull ImageView contactSelected, @NonNull ImageView iconIoTDeviceOrChatBot,
            @NonNull ImageView imageContact, @NonNull ImageView ivCalls,
            @NonNull ImageView ivContactOrGroup, @NonNull ImageView ivVideoCam,
            @NonNull ConstraintLayout layoutItemContactPicker, @NonNull EmojiTextView nameContact,
            @NonNull View separatorLine) {
        this.root = root;
        this.aboutContact = aboutContact;
        this.contactSelected = contactSelected;
        this.iconIoTDeviceOrChatBot = iconIoTDeviceOrChatBot;
        this.imageContact = imageContact;
        this.ivCalls = ivCalls;
        this.ivContactOrGroup = ivContactOrGroup;
        this.ivVideoCam = ivVideoCam;
        this.layoutItemContactPicker = layoutItemContactPicker;
        this.nameContact = nameContact;
        this.separatorLine = separatorLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemContactPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent means the root's declared layout parameters are not turned
        // into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; the parent, if given, only supplies LayoutParams until addView
        // attaches it below.
        View root = inflater.inflate(R.layout.item_contact_picker, parent, false);
        // When attachToParent is true, a null parent makes addView throw, so attaching requires a
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactPickerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // A failed lookup leaves the block with id naming the missing view. For example, if
        // ivCalls is absent, four lookups have passed, and id equals R.id.ivCalls.
        missingId: {
            // Ids are partly snake case, so aboutContact and nameContact come from about_contact
            // and name_contact.
            id = R.id.about_contact;
            EmojiTextView aboutContact = ViewBindings.findChildViewById(rootView, id);
            if (aboutContact == null) {
                break missingId;
            }

            id = R.id.contactSelected;
            ImageView contactSelected = ViewBindings.findChildViewById(rootView, id);
            if (contactSelected == null) {
                break missingId;
            }

            id = R.id.iconIoTDeviceOrChatBot;
            ImageView iconIoTDeviceOrChatBot = ViewBindings.findChildViewById(rootView, id);
            if (iconIoTDeviceOrChatBot == null) {
                break missingId;
            }

            id = R.id.image_contact;
            ImageView imageContact = ViewBindings.findChildViewById(rootView, id);
            if (imageContact == null) {
                break missingId;
            }

            id = R.id.ivCalls;
            ImageView ivCalls = ViewBindings.findChildViewById(rootView, id);
            if (ivCalls == null) {
                break missingId;
            }

            id = R.id.ivContactOrGroup;
            ImageView ivContactOrGroup = ViewBindings.findChildViewById(rootView, id);
            if (ivContactOrGroup == null) {
                break missingId;
            }

            id = R.id.ivVideoCam;
            ImageView ivVideoCam = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoCam == null) {
                break missingId;
            }

            // No lookup is done here, and id is left unchanged. The cast runs before the
            // name_contact lookup, so a root that is not a ConstraintLayout fails with
            // ClassCastException before the remaining views are checked.
            ConstraintLayout layoutItemContactPicker = (ConstraintLayout) rootView;

            id = R.id.name_contact;
            EmojiTextView nameContact = ViewBindings.findChildViewById(rootView, id);
            if (nameContact == null) {
                break missingId;
            }

            id = R.id.separatorLine;
            View separatorLine = ViewBindings.findChildViewById(rootView, id);
            if (separatorLine == null) {
                break missingId;
            }

            // rootView is passed twice, once as root and once as layoutItemContactPicker, with the
            // same cast.
            return new ItemContactPickerBinding((ConstraintLayout) rootView, aboutContact,
                    contactSelected, iconIoTDeviceOrChatBot, imageContact, ivCalls, ivContactOrGroup,
                    ivVideoCam, layoutItemContactPicker, nameContact, separatorLine);
        }
        // Resolves the failing id to its resource name, so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
