/*
 * Binds an image item from item_sbmail_message_image, made of a shapeable image and a more-details
 * icon under a ConstraintLayout root. inflate builds the view and passes it to bind. bind looks up
 * both children and throws if either is absent, so a returned binding always has both.
 */
package com.renlenix.spotbroslib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.renlenix.spotbroslib.R;

public final class SbmailMessageImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ShapeableImageView imageView;
    @NonNull
    public final AppCompatImageView moreDetailsImageView;

    private SbmailMessageImageBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView ivImage, @NonNull AppCompatImageView moreDetailsPicture) {
        this.rootLayout = rootView;
        this.imageView = ivImage;
        this.moreDetailsImageView = moreDetailsPicture;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static SbmailMessageImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static SbmailMessageImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the parent supplies layout params only. attachToParent true then
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_sbmail_message_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SbmailMessageImageBinding bind(@NonNull View rootView) {
        // i keeps the ID of the last attempted lookup. When ivImage is found but
        // moreDetailsPicture is not, the exception names R.id.moreDetailsPicture.
        int i = R.id.ivImage;
        ShapeableImageView ivImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, i);
        if (ivImage != null) {
            i = R.id.moreDetailsPicture;
            AppCompatImageView moreDetailsPicture = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
            if (moreDetailsPicture != null) {
                // The constructor's ivImage and moreDetailsPicture arguments become the imageView
                // and moreDetailsImageView fields.
                return new SbmailMessageImageBinding((ConstraintLayout) rootView, ivImage, moreDetailsPicture);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
