/*
 * Wraps a contact list row in a typed object that exposes the row's text, picture, badge and
 * separator views. Both inflate overloads pass through bind, which finds each child by ID and
 * throws on the first one that is missing. The row's root view doubles as its container, so
 * rootView and containerView refer to the same object.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class ContactsListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EmojiTextView aboutMeTextView;

    @NonNull
    public final View bottomSeparatorView;

    /**
     * Not looked up by ID: bind assigns the root view itself here, so this and getRoot() return
     * the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout containerView;

    @NonNull
    public final EmojiTextView nameTextView;

    @NonNull
    public final ImageView profilePictureImageView;

    @NonNull
    public final ImageView shieldPersonAdmin;

    private ContactsListItemBinding(@NonNull RelativeLayout rootView,
                                    @NonNull EmojiTextView aboutMeTextView,
                                    @NonNull View bottomSeparatorView,
                                    @NonNull RelativeLayout containerView,
                                    @NonNull EmojiTextView nameTextView,
                                    @NonNull ImageView profilePictureImageView,
                                    @NonNull ImageView shieldPersonAdmin) {
        this.rootView = rootView;
        this.aboutMeTextView = aboutMeTextView;
        this.bottomSeparatorView = bottomSeparatorView;
        this.containerView = containerView;
        this.nameTextView = nameTextView;
        this.profilePictureImageView = profilePictureImageView;
        this.shieldPersonAdmin = shieldPersonAdmin;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against the parent but not attached, so it picks up layout
        // parameters; a true attachToParent then adds it here and needs a non-null parent.
        View root = inflater.inflate(R.layout.contacts_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsListItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first and breaks out on null, so the exception names the first
        // missing view in this order: aboutMeTextView, bottomSeparatorView, nameTextView,
        // profilePictureImageView, shieldPersonAdmin.
        missingId: {
            id = R.id.aboutMeTextView;
            EmojiTextView aboutMeTextView = ViewBindings.findChildViewById(rootView, id);
            if (aboutMeTextView == null) {
                break missingId;
            }

            id = R.id.bottomSeparatorView;
            View bottomSeparatorView = ViewBindings.findChildViewById(rootView, id);
            if (bottomSeparatorView == null) {
                break missingId;
            }

            // No lookup and no null check here, and id is left unchanged; a root that is not a
            // RelativeLayout fails with a ClassCastException at this cast instead of the
            // missing-view exception.
            RelativeLayout containerView = (RelativeLayout) rootView;

            id = R.id.nameTextView;
            EmojiTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.profilePictureImageView;
            ImageView profilePictureImageView = ViewBindings.findChildViewById(rootView, id);
            if (profilePictureImageView == null) {
                break missingId;
            }

            id = R.id.shieldPersonAdmin;
            ImageView shieldPersonAdmin = ViewBindings.findChildViewById(rootView, id);
            if (shieldPersonAdmin == null) {
                break missingId;
            }

            return new ContactsListItemBinding((RelativeLayout) rootView, aboutMeTextView,
                    bottomSeparatorView, containerView, nameTextView, profilePictureImageView,
                    shieldPersonAdmin);
        }
        // Reached only through a break, when id holds the ID that failed; for example, a missing
        // nameTextView produces a message ending in its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
