/*
 * Shows a list of bundled third-party licenses and opens LicenseActivity for the row the user
 * taps. Labels come from string resources held in a static table. A custom adapter reads rows
 * straight from that table, and each row's id is its license id rather than its position. The
 * toolbar's home button closes the screen.
 */
package com.renlenix.spotbroslib;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.ToolbarActivity;

import lib.core.net.NetworkState.TaskCallbackItem;

import java.util.List;

public class LicensesActivity extends ToolbarActivity {
	public static final long VIEW_PAGER_LICENSE_ID = 0x00001;
	public static final long PULL_TO_REFRESH_LICENSE_ID = 0x00002;
	public static final long ASSET_STUDIO_LICENSE_ID = 0x00003;
	public static final long SQLCIPHER_LICENSE_ID = 0x00004;
	/**
	 * Built once, when the class is first loaded, and each entry reads its label from the
	 * application context at that time, so that context must already exist. Table order is the row
	 * order on screen.
	 */
	private static final LicenseEntry[] LICENSES = new LicenseEntry[] {
		new LicenseEntry(VIEW_PAGER_LICENSE_ID, R.string.view_pager_indicator_license),
		new LicenseEntry(PULL_TO_REFRESH_LICENSE_ID, R.string.pull_to_refresh_license),
		new LicenseEntry(ASSET_STUDIO_LICENSE_ID, R.string.android_asset_studio_license),
		new LicenseEntry(SQLCIPHER_LICENSE_ID, R.string.sqlcipher_community_license)
	};

	@Override
	public void onListUpdated(TaskCallbackItem operation, int systemEventType, List<String> listIds) {

	}

	/**
	 * Pairs a license id with its resolved label; both are fixed once the entry is built.
	 */
	private static class LicenseEntry {
		private long licenseId;
		private String label;

		public LicenseEntry(long licenseId, int resId) {
			this.licenseId = licenseId;
			this.label = RenleNixApplication.getAppContext().getString(resId);
		}

		public long getLicenseId() {
			return licenseId;
		}

		public String getLabel() {
			return label;
		}
	}

	/**
	 * The identifier reaches LicenseActivity as the "LicenseIdentifier" int extra.
	 */
	private void openLicense(final int identifier) {
		Intent intent = new Intent(this, LicenseActivity.class);
		intent.putExtra("LicenseIdentifier", identifier);
		startActivity(intent);
	}
	
	@Override protected void onCreateActivity(Bundle savedInstanceState) {

		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		ListView listView = new ListView(this);
		listView.setCacheColorHint(Color.WHITE);
		listView.setDividerHeight(0);
		// The adapter is created with no backing list; getItem, getCount and getItemId are
		// overridden so all rows come from LICENSES instead.
		final ListAdapter adapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_list_item_1) {

			@Override public String getItem(int position) {
				return LICENSES[position].getLabel();
			}

			@Override public int getCount() {
				return LICENSES.length;
			}

			// Returning the license id makes the click listener receive it as its id argument; for
			// example, a tap on position 2 gives id 3, which is ASSET_STUDIO_LICENSE_ID.
			@Override public long getItemId(int position) {
				return LICENSES[position].getLicenseId();
			}

		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(
					AdapterView<?> parent, View view, int position, long id) {
				// The long id is narrowed to int; the license ids 1 to 4 fit without loss.
				openLicense((int) id);
			}
		});
		
		setContentView(listView);
		
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home item is handled here, and it closes the screen; every other item returns
		// false without calling super.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return false;
	}
}
