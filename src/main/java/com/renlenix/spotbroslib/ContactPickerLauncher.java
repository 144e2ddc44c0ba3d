/*
 * Opens ContactPickerActivity for a result and hands it the held cloud items as formatted text
 * lines. The array is copied into a list, converted to location messages, and each message is
 * rendered to text. A message whose rendering throws is logged and skipped, so the extra can hold
 * fewer lines than there were items.
 */
package com.renlenix.spotbroslib;

import android.content.ComponentName;
import android.content.Intent;

import com.renlenix.utils.converters.MessageConverter;

import engine.common.api.model.cloud.CloudItem;
import engine.common.api.model.data.entries.LocationMessage;
import engine.common.api.model.metadata.MetadataSource;

import java.util.ArrayList;

class ContactPickerLauncher {

	final MainActivity mainActivity;
	final CloudItem[] cloudItems;

	ContactPickerLauncher(MainActivity mainActivity, CloudItem[] cloudItems) {
		this.mainActivity = mainActivity;
		this.cloudItems = cloudItems;
	}

	void launchContactPicker() {

		Intent intent = new Intent("com.renlenix.actions.ACTION_GET_SBCODE_LIST");
		ComponentName target = new ComponentName(mainActivity,
				ContactPickerActivity.class);
		intent.setComponent(target);

		// The array is copied into an ArrayList because MessageConverter.convert is given a list,
		// not an array.
		ArrayList<CloudItem> cloudItems = new ArrayList<CloudItem>();
		for (CloudItem item : this.cloudItems) {
			cloudItems.add(item);
		}

		ArrayList<LocationMessage> messages = MessageConverter.convert(cloudItems);
		ArrayList<String> messagesAsFormattedText = new ArrayList<String>();

		for (LocationMessage message : messages)
		{
			try
			{
				messagesAsFormattedText.add(message.toFormattedText(new MetadataSource()));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// The extra key, the "Mode" value 1 and request code 7 must match what the picker and the
		// caller's onActivityResult expect.
		intent.putStringArrayListExtra("com.renlenix.spotbroslib.INPUT_ATTACHMENT_LIST", messagesAsFormattedText);
		intent.putExtra("Mode", 1);
		mainActivity.startActivityForResult(intent, 7);
	}
}
