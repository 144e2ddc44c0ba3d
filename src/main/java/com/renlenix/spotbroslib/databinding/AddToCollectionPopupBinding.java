package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

/**
 * An immutable container for the {@linkplain View views} of the layout {@code R.layout.popup_add_to_collection_drive}.
 * All views are non-null.
 */
public final class AddToCollectionPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * View {@code R.id.about_contact}.
     */
    @NonNull
    public final TextView aboutContact;

    /**
     * View {@code R.id.addIcon}.
     */
    @NonNull
    public final ImageView addIcon;

    /**
     * View {@code R.id.image_contact}.
     */
    @NonNull
    public final ImageView contactImage;

    /**
     * View {@code R.id.llGeneral}.
     */
    @NonNull
    public final LinearLayout generalLayout;

    /**
     * View {@code R.id.name_contact}.
     */
    @NonNull
    public final TextView nameContact;

    /**
     * View {@code R.id.newCollection}.
     */
    @NonNull
    public final LinearLayout newCollectionLayout;

    /**
     * View {@code R.id.newCollection2}.
     */
    @NonNull
    public final ConstraintLayout newCollectionContainer;

    /**
     * Private, so instances exist only through bind, after all seven views have been found
     * non-null.
     */
    private AddToCollectionPopupBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView aboutContact, @NonNull ImageView addIcon,
            @NonNull ImageView contactImage, @NonNull LinearLayout generalLayout,
            @NonNull TextView nameContact, @NonNull LinearLayout newCollectionLayout,
            @NonNull ConstraintLayout newCollectionContainer) {
        this.rootView = rootView;
        this.aboutContact = aboutContact;
        this.addIcon = addIcon;
        this.contactImage = contactImage;
        this.generalLayout = generalLayout;
        this.nameContact = nameContact;
        this.newCollectionLayout = newCollectionLayout;
        this.newCollectionContainer = newCollectionContainer;
    }

    /**
     * Creates a new {@code AddToCollectionPopupBinding} {@linkplain View view binding}.
     * The returned binding contains references to the {@linkplain View views} of the layout.
     *
     * @param inflater the inflater to inflate the root layout's hierarchy.
     * @param parent the parent to attach the inflated layout's hierarchy.
     * @param attachToRoot whether to attach the inflated layout's hierarchy to the {@code parent}.
     * @return a new instance of {@code AddToCollectionPopupBinding}.
     */
    @NonNull
    public static AddToCollectionPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // false keeps the returned view as the popup's own root rather than the parent. parent is
        // used only for layout params until the optional addView below.
        View view = inflater.inflate(R.layout.popup_add_to_collection_drive, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return AddToCollectionPopupBinding.bind(view);
    }

    /**
     * Creates a new {@code AddToCollectionPopupBinding} {@linkplain View view binding}.
     * The returned binding contains references to the {@linkplain View views} of the layout.
     *
     * @param inflater the inflater to inflate the root layout's hierarchy.
     * @return a new instance of {@code AddToCollectionPopupBinding}.
     */
    @NonNull
    public static AddToCollectionPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent: nothing is attached and the root's layout attributes have no
        // container to apply to.
        return AddToCollectionPopupBinding.inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddToCollectionPopupBinding bind(@NonNull View view) {
        // The order of these checks decides which id is reported. If both addIcon and llGeneral
        // were missing, the message would name addIcon only.
        int id = R.id.about_contact;
        TextView aboutContact = ViewBindings.findChildViewById(view, id);
        if (aboutContact != null) {
            id = R.id.addIcon;
            ImageView addIcon = ViewBindings.findChildViewById(view, id);
            if (addIcon != null) {
                id = R.id.image_contact;
                ImageView contactImage = ViewBindings.findChildViewById(view, id);
                if (contactImage != null) {
                    id = R.id.llGeneral;
                    LinearLayout generalLayout = ViewBindings.findChildViewById(view, id);
                    if (generalLayout != null) {
                        id = R.id.name_contact;
                        TextView nameContact = ViewBindings.findChildViewById(view, id);
                        if (nameContact != null) {
                            id = R.id.newCollection;
                            LinearLayout newCollectionLayout = ViewBindings.findChildViewById(view, id);
                            if (newCollectionLayout != null) {
                                id = R.id.newCollection2;
                                ConstraintLayout newCollectionContainer = ViewBindings.findChildViewById(view, id);
                                if (newCollectionContainer != null) {
                                    // newCollectionContainer is also a ConstraintLayout, but it
                                    // was found below the root and is a different view. Casting
                                    // the root throws ClassCastException if the layout root is any
                                    // other type.
                                    return new AddToCollectionPopupBinding((ConstraintLayout) view, aboutContact, addIcon, contactImage, generalLayout, nameContact, newCollectionLayout, newCollectionContainer);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first view found missing. Views later in the chain were never checked.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
