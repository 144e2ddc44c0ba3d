/*
 * Binds one group-list row inflated from item_group_list, giving callers typed fields for its
 * separator, delete cross, description, picture and name. inflate creates the row and hands it to
 * bind. bind looks up five children in a fixed order. It returns a binding only if all five are
 * found and throws otherwise. The root RelativeLayout is stored twice, as the private root and as
 * the public containerLayout.
 */
package com.renlenix.spotbroslib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.R;
import com.vanniktech.emoji.EmojiTextView;

public final class GroupListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final View bottomSeparator;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final ImageView crossDeleteImageView;
    @NonNull
    public final EmojiTextView descriptionTextView;
    @NonNull
    public final ImageView groupPictureImageView;
    @NonNull
    public final EmojiTextView nameTextView;

    private GroupListItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomSeparatorView, @NonNull RelativeLayout container, @NonNull ImageView crossDeleteImageView, @NonNull EmojiTextView descriptionTextView, @NonNull ImageView groupPictureImageView, @NonNull EmojiTextView nameTextView) {
        this.rootLayout = rootView;
        this.bottomSeparator = bottomSeparatorView;
        this.containerLayout = container;
        this.crossDeleteImageView = crossDeleteImageView;
        this.descriptionTextView = descriptionTextView;
        this.groupPictureImageView = groupPictureImageView;
        this.nameTextView = nameTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static GroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static GroupListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params here, because attach is false. It is added
        // separately below, so a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_group_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupListItemBinding bind(@NonNull View rootView) {
        View bottomSeparatorView;
        View bottomSeparatorView2 = rootView;
        // Each step overwrites i before its lookup, so i names the failing view when control
        // reaches the throw. If descriptionTextView is missing, i holds R.id.descriptionTextView,
        // and the message reports that resource.
        int i = R.id.bottomSeparatorView;
        if ((bottomSeparatorView = ViewBindings.findChildViewById(bottomSeparatorView2, i)) != null) {
            // This cast runs only after the separator lookup succeeds. A root that is not a
            // RelativeLayout throws ClassCastException here, not the missing-view exception.
            RelativeLayout container = (RelativeLayout) bottomSeparatorView2;
            i = R.id.crossDelete;
            ImageView crossDeleteImageView = (ImageView) ViewBindings.findChildViewById(bottomSeparatorView2, i);
            if (crossDeleteImageView != null) {
                i = R.id.descriptionTextView;
                EmojiTextView descriptionTextView = (EmojiTextView) ViewBindings.findChildViewById(bottomSeparatorView2, i);
                if (descriptionTextView != null) {
                    i = R.id.groupPictureImageView;
                    ImageView groupPictureImageView = (ImageView) ViewBindings.findChildViewById(bottomSeparatorView2, i);
                    if (groupPictureImageView != null) {
                        i = R.id.nameTextView;
                        EmojiTextView nameTextView = (EmojiTextView) ViewBindings.findChildViewById(bottomSeparatorView2, i);
                        if (nameTextView != null) {
                            return new GroupListItemBinding((RelativeLayout) bottomSeparatorView2, bottomSeparatorView, container, crossDeleteImageView, descriptionTextView, groupPictureImageView, nameTextView);
                        }
                    }
                }
            }
        }
        // getResourceName turns the int ID into its package:type/entry name for the message. The
        // method never returns null or a partial binding, since every failure ends in this
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(bottomSeparatorView2.getResources().getResourceName(i)));
    }
}
