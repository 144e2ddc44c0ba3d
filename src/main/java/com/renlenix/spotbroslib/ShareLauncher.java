/*
 * Starts ContactPickerActivity for a CloudActivity and gives it the items to share as encoded
 * attachment strings. The pick comes back to CloudActivity.onActivityResult under request code 2.
 */
package com.renlenix.spotbroslib;

import android.content.Intent;
import android.net.Uri;

import com.renlenix.utils.converters.AttachmentConverter;

import sdk.core.api.model.items.CloudItem;
import sdk.core.api.model.messages.content.LocationMessage;
import sdk.core.api.model.metadata.MetadataSource;

import java.util.ArrayList;
import java.util.Arrays;

class ShareLauncher {
    final CloudActivity activity;
    final CloudItem[] items;

    ShareLauncher(CloudActivity activity, CloudItem[] items) {
        this.activity = activity;
        this.items = items;
    }


    /**
     * Items become messages, and each is encoded with a fresh MetadataSource. An item that fails
     * to encode is logged and omitted.
     */
    void launchPicker() {
        Intent intent = new Intent("com.renlenix.actions.ACTION_GET_SBCODE_LIST", (Uri)null, activity, ContactPickerActivity.class);
        ArrayList<LocationMessage> disposableList = AttachmentConverter.toMessages(new ArrayList<>(Arrays.asList(items)));
        final ArrayList<String> itemSbcodes = new ArrayList<String>();
        for(LocationMessage item: disposableList){
            try {
                String itemSbcode = item.encode(new MetadataSource());
                itemSbcodes.add(itemSbcode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        intent.putStringArrayListExtra("com.renlenix.spotbroslib.INPUT_ATTACHMENT_LIST", itemSbcodes);
        // The literal 2 must stay equal to CloudActivity's REQUEST_PICK_CONTACTS.
        activity.startActivityForResult(intent, 2);
    }
}
