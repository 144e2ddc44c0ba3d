/*
 * Gives typed access to the views of the dialog_new_contact_or_iot_device layout. These are five
 * LinearLayout containers, five AppCompatImageView icons and five TextView labels, grouped by the
 * suffixes ByEmail, ByPhoneNumber, ByQRCodeIoT, ByQRCodeUser and BySSID. Both inflate methods
 * funnel into bind, which can also be called directly on an existing view. bind looks up the
 * fifteen views one after another and throws on the first missing one, so every constructed
 * instance holds all fifteen references. The root must be a LinearLayout, because bind casts it to
 * that type.
 */
package com.renlenix.spotbroslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenix.spotbroslib.R;

public final class DialogNewContactOrIotDeviceBinding implements ViewBinding {
    /**
     * The root of the dialog layout, returned by getRoot and not exposed as a public field.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Each of the fifteen public fields is assigned once in the constructor, from the view that
     * bind found under the id of the same name.
     */
    @NonNull
    public final LinearLayout boxByEmail;

    @NonNull
    public final LinearLayout boxByPhoneNumber;

    @NonNull
    public final LinearLayout boxByQRCodeIoT;

    @NonNull
    public final LinearLayout boxByQRCodeUser;

    @NonNull
    public final LinearLayout boxBySSID;

    @NonNull
    public final AppCompatImageView iconByEmail;

    @NonNull
    public final AppCompatImageView iconByPhoneNumber;

    @NonNull
    public final AppCompatImageView iconByQRCodeIoT;

    @NonNull
    public final AppCompatImageView iconByQRCodeUser;

    @NonNull
    public final AppCompatImageView iconBySSID;

    @NonNull
    public final TextView txtByEmail;

    @NonNull
    public final TextView txtByPhoneNumber;

    @NonNull
    public final TextView txtByQRCodeIoT;

    @NonNull
    public final TextView txtByQRCodeUser;

    @NonNull
    public final TextView txtBySSID;

    /**
     * Private so that instances come only from bind, which passes a non-null view for every
     * parameter.
     */
    private DialogNewContactOrIotDeviceBinding(@NonNull LinearLayout root,
            @NonNull LinearLayout boxByEmail, @NonNull LinearLayout boxByPhoneNumber,
            @NonNull LinearLayout boxByQRCodeIoT, @NonNull LinearLayout boxByQRCodeUser,
            @NonNull LinearLayout boxBySSID, @NonNull AppCompatImageView iconByEmail,
            @NonNull AppCompatImageView iconByPhoneNumber,
            @NonNull AppCompatImageView iconByQRCodeIoT,
            @NonNull AppCompatImageView iconByQRCodeUser, @NonNull AppCompatImageView iconBySSID,
            @NonNull TextView txtByEmail, @NonNull TextView txtByPhoneNumber,
            @NonNull TextView txtByQRCodeIoT, @NonNull TextView txtByQRCodeUser,
            @NonNull TextView txtBySSID) {
        this.root = root;
        this.boxByEmail = boxByEmail;
        this.boxByPhoneNumber = boxByPhoneNumber;
        this.boxByQRCodeIoT = boxByQRCodeIoT;
        this.boxByQRCodeUser = boxByQRCodeUser;
        this.boxBySSID = boxBySSID;
        this.iconByEmail = iconByEmail;
        this.iconByPhoneNumber = iconByPhoneNumber;
        this.iconByQRCodeIoT = iconByQRCodeIoT;
        this.iconByQRCodeUser = iconByQRCodeUser;
        this.iconBySSID = iconBySSID;
        this.txtByEmail = txtByEmail;
        this.txtByPhoneNumber = txtByPhoneNumber;
        this.txtByQRCodeIoT = txtByQRCodeIoT;
        this.txtByQRCodeUser = txtByQRCodeUser;
        this.txtBySSID = txtBySSID;
    }

    /**
     * Returns the same view that was handed to bind, already cast to LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogNewContactOrIotDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the inflater builds no LayoutParams for the root, so its
        // declared layout width and height are not applied until some container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNewContactOrIotDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is always done with attachToParent false; parent only supplies the
        // LayoutParams type, and attaching happens separately below.
        View root = inflater.inflate(R.layout.dialog_new_contact_or_iot_device, parent, false);
        // A true attachToParent with a null parent fails at addView, so callers that attach must
        // supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is attached before bind runs; if bind then throws, the view stays in parent.
        return bind(root);
    }

    @NonNull
    public static DialogNewContactOrIotDeviceBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Any failed lookup breaks out of this block with id still naming the view that was not
        // found. For example, if iconByEmail is absent, the five box lookups have already
        // succeeded, and the block is left with id equal to R.id.iconByEmail.
        missingId: {
            // Lookups run through the boxes first, then the icons, then the texts, so when several
            // views are absent only the first one in this order is reported.
            id = R.id.boxByEmail;
            LinearLayout boxByEmail = ViewBindings.findChildViewById(rootView, id);
            if (boxByEmail == null) {
                break missingId;
            }

            id = R.id.boxByPhoneNumber;
            LinearLayout boxByPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (boxByPhoneNumber == null) {
                break missingId;
            }

            id = R.id.boxByQRCodeIoT;
            LinearLayout boxByQRCodeIoT = ViewBindings.findChildViewById(rootView, id);
            if (boxByQRCodeIoT == null) {
                break missingId;
            }

            id = R.id.boxByQRCodeUser;
            LinearLayout boxByQRCodeUser = ViewBindings.findChildViewById(rootView, id);
            if (boxByQRCodeUser == null) {
                break missingId;
            }

            id = R.id.boxBySSID;
            LinearLayout boxBySSID = ViewBindings.findChildViewById(rootView, id);
            if (boxBySSID == null) {
                break missingId;
            }

            id = R.id.iconByEmail;
            AppCompatImageView iconByEmail = ViewBindings.findChildViewById(rootView, id);
            if (iconByEmail == null) {
                break missingId;
            }

            id = R.id.iconByPhoneNumber;
            AppCompatImageView iconByPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (iconByPhoneNumber == null) {
                break missingId;
            }

            id = R.id.iconByQRCodeIoT;
            AppCompatImageView iconByQRCodeIoT = ViewBindings.findChildViewById(rootView, id);
            if (iconByQRCodeIoT == null) {
                break missingId;
            }

            id = R.id.iconByQRCodeUser;
            AppCompatImageView iconByQRCodeUser = ViewBindings.findChildViewById(rootView, id);
            if (iconByQRCodeUser == null) {
                break missingId;
            }

            id = R.id.iconBySSID;
            AppCompatImageView iconBySSID = ViewBindings.findChildViewById(rootView, id);
            if (iconBySSID == null) {
                break missingId;
            }

            id = R.id.txtByEmail;
            TextView txtByEmail = ViewBindings.findChildViewById(rootView, id);
            if (txtByEmail == null) {
                break missingId;
            }

            id = R.id.txtByPhoneNumber;
            TextView txtByPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (txtByPhoneNumber == null) {
                break missingId;
            }

            id = R.id.txtByQRCodeIoT;
            TextView txtByQRCodeIoT = ViewBindings.findChildViewById(rootView, id);
            if (txtByQRCodeIoT == null) {
                break missingId;
            }

            id = R.id.txtByQRCodeUser;
            TextView txtByQRCodeUser = ViewBindings.findChildViewById(rootView, id);
            if (txtByQRCodeUser == null) {
                break missingId;
            }

            id = R.id.txtBySSID;
            TextView txtBySSID = ViewBindings.findChildViewById(rootView, id);
            if (txtBySSID == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned a view. The cast makes a root of any
            // type other than LinearLayout throw ClassCastException.
            return new DialogNewContactOrIotDeviceBinding((LinearLayout) rootView, boxByEmail,
                    boxByPhoneNumber, boxByQRCodeIoT, boxByQRCodeUser, boxBySSID, iconByEmail,
                    iconByPhoneNumber, iconByQRCodeIoT, iconByQRCodeUser, iconBySSID, txtByEmail,
                    txtByPhoneNumber, txtByQRCodeIoT, txtByQRCodeUser, txtBySSID);
        }
        // Converts the id into its resource name, so the message identifies the missing view by
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers are not forced to catch a layout that
        // lacks an expected view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
