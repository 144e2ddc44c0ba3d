/*
 * Offers the email addresses from AccountEmails, read once at construction, as strings shown with
 * the given row layout.
 */
package com.renlenix.ui.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.renlenix.data.modelData.finalEntities.AccountEmails;

public class EntityNameAdapter extends ArrayAdapter<String> {

    public EntityNameAdapter(Context context, int resource) {
        super(context, resource, new AccountEmails(context).getEmailAddresses());
    }
}
