/*
 * Sends the emails of one account's contacts as a JSON array, but only when the MD5 digest of that
 * array differs from the value stored in the database session. doInBackground queries the contacts
 * with MAX_CONTACTS as an argument, serializes them, compares digests and calls
 * inviteEmailContacts with the new digest. onPostExecute then notifies the listener.
 */
package com.renlenix.data.asynctask;

import android.os.AsyncTask;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.service.ServiceCore;
import com.renlenix.utils.ContactPhoneReader;
import com.renlenix.desktop.utils.LocaleUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;

public class EmailBookUploadTask extends AsyncTask<Void, Void, Void> {

    public interface Callback2 {
        void onFinished();
    }

    /**
     * Public and mutable; it is read at each run, so changing it affects every task that runs
     * later.
     */
    public static int MAX_CONTACTS = 500;

    private ServiceCore syncService;

    private Callback2 listener;

    private String accountName;

    public EmailBookUploadTask(ServiceCore syncService, Callback2 listener, String accountName) {
        this.syncService = syncService;
        this.listener = listener;
        this.accountName = accountName;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Logger2.debug("running");
        try {
            HashMap emailMap = ContactPhoneReader.queryEmailsForAddress(accountName, false, MAX_CONTACTS);
            Logger2.debug("Queried contacts: " + emailMap.size());
            String js = ContactPhoneReader.toQuotedJsonArray(RenleNixApplication.getAppContext(), emailMap);
            // getBytes() uses the platform default charset, so the digest covers those bytes; the
            // same JSON gives the same digest on one device.
            String newDigest = HashUtils.md5(js.getBytes());
            String oldDigest = syncService.getDatabaseSession().getStoredUserName();
            Logger2.debug("Email book digest: " + newDigest);
            Logger2.debug("Email book digest in DB: " + oldDigest);
            // Uploads when no digest is stored or when the two differ; compareTo != 0 is plain
            // string inequality here. This method does not store newDigest.
            boolean shouldUpload = (oldDigest == null || newDigest.compareTo(oldDigest) != 0);
            if(shouldUpload) {
                LegacyApiBridge.getInstance().inviteEmailContacts(js, newDigest, LocaleUtils.getLanguageCode(), "I", new ArrayList<>());
            }
        }
        catch (Exception ex) {
            // A failure is logged by message only, and onPostExecute still runs afterwards.
            Logger2.error("Exception msg: " + ex.getLocalizedMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        Logger2.debug("");
        // The listener is called whether the upload happened, was skipped or failed.
        if(listener != null) {
            listener.onFinished();
        }
    }

}
