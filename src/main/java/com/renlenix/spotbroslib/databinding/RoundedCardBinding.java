/*
 * Data-binding implementation for a rounded card that shows one UserProfile through three views:
 * the card, an avatar image and a name text. The avatar and name fields come from the
 * RowContactCheckedBinding superclass. setEntity and setAdapterItem, or setVariable by binding id,
 * store a value, set a dirty bit in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock and writes only the views they mark. A click on the card
 * reaches onViewClicked, which forwards it to the current click handler.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlenix.spotbroslib.BindingIds;

public class RoundedCardBinding extends RowContactCheckedBinding implements com.renlenix.spotbroslib.generated.callback.ClickListener.ClickHandler {

    /**
     * Both are null because the layout has no included layouts and no views located by id alone,
     * so mapBindings finds all three bound views by their tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    /**
     * Created once in the constructor and reused; it is set on the card only during a full
     * refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    // State
    private long mDirtyFlags = -1L;
    public RoundedCardBinding(@Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // 3 is the number of bound views. mapBindings returns the card at index 0, the avatar at 1
        // and the name text at 2, and the private constructor reads them in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RoundedCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields are registered (count 0), which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.renlenix.ui.views.RoundedImageView) bindings[1]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the binding tags that mapBindings used to locate these views.
        this.cardView.setTag(null);
        this.nameText.setTag(null);
        this.avatar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new com.renlenix.spotbroslib.generated.callback.ClickListener(this, 1);
        // Runs last, after every field is set, and marks a full refresh so the first
        // executeBindings pass writes the click listener, name and avatar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 rather than ORing it in. Both entity checks in executeBindings also
                // test 0x4, so the entity views are still refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1 before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the CONTACT and LISTENER ids. An object of the wrong class for
        // either id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BindingIds.CONTACT == variableId) {
            setEntity((com.renlenix.data.modelData.finalEntities.UserProfile) variable);
        }
        else if (BindingIds.LISTENER == variableId) {
            setAdapterItem((com.renlenix.ui.adapters.BindingListAdapter.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable com.renlenix.data.modelData.finalEntities.UserProfile Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            // 0x1 makes the next pass reread the profile. The rebind is requested even when the
            // same profile is set again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.CONTACT);
        super.requestRebind();
    }
    @Override
    public void setAdapterItem(@Nullable com.renlenix.ui.adapters.BindingListAdapter.ClickHandler AdapterItem) {
        this.mAdapterItem = AdapterItem;
        synchronized(this) {
            // 0x2 on its own changes nothing in executeBindings. The click path reads mAdapterItem
            // at click time, so a new handler takes effect without rewriting any view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.LISTENER);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that races with this pass sets a
            // fresh bit, which the next pass handles.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String UserProfilegetName = null;
        com.renlenix.data.modelData.finalEntities.UserProfile Entity = this.mEntity;
        java.lang.String UserProfilesbcode = null;
        java.lang.String UserProfilegetGender = null;
        java.lang.String EntitygetUsername = null;
        java.lang.String UserProfilegetLastName = null;
        java.lang.String UserProfilegetProfilePicId = null;

        // 0x5 matches an entity change or a full refresh. With a null Entity every field read
        // stays null. For name Sam and lastName Lee, the full name passed to loadImage is Sam Lee.
        if ((dirtyFlags & 0x5L) != 0) {



                if (Entity != null) {
                    // read Entity.sbcode
                    UserProfilesbcode = Entity.getSbcode();
                    // read Entity.name
                    UserProfilegetName = Entity.getName();
                    // read Entity.lastName
                    UserProfilegetLastName = Entity.getLastName();
                    // read Entity.gender
                    UserProfilegetGender = Entity.getGender();
                    // read Entity.profilePicId
                    UserProfilegetProfilePicId = Entity.getProfilePicId();
                }


                // read (Entity.name) + (" ")
                java.lang.String UserProfilegetNameJavaLangString = (UserProfilegetName) + (" ");


                // read ((Entity.name) + (" ")) + (Entity.lastName)
                EntitygetUsername = (UserProfilegetNameJavaLangString) + (UserProfilegetLastName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a full refresh, that is, after invalidateAll, including the call in the
            // constructor.
            this.cardView.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, UserProfilegetName);
            // Name text and avatar are written under the same bits, so a profile change reloads
            // the image as well as the name.
            com.renlenix.data.volley.ImageSizes.loadImage(this.avatar, UserProfilesbcode, UserProfilegetProfilePicId, EntitygetUsername, UserProfilesbcode, UserProfilegetGender);
        }
    }
    // callback impls
    @Override
    public final void onViewClicked(int callbackArg_0, android.view.View callbackArg_1) {

        // localize variables for thread safety
        // adapterItem
        com.renlenix.ui.adapters.BindingListAdapter.ClickHandler adapterItem = this.mAdapterItem;
        // adapterItem != null
        boolean adapterItemJavaLangObjectNull = false;



        // mAdapterItem is read once into a local, so a concurrent setAdapterItem(null) cannot
        // clear it between the check and the call. With no handler the click does nothing, and
        // both arguments are always ignored.
        adapterItemJavaLangObjectNull = (adapterItem) != (null);
        if (adapterItemJavaLangObjectNull) {




            adapterItem.onItemClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): adapterItem
        flag 2 (0x4L): null
    flag mapping end*/
}
