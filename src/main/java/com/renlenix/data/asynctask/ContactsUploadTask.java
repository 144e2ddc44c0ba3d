/*
 * Uploads contact phone numbers and email addresses that are not yet in the locally stored
 * uploaded lists, each kind only when its flag is set. doInBackground runs the phone pass and then
 * the email pass. Each pass reads contacts only when READ_CONTACTS is granted, removes entries
 * already listed in AppSettings, and sends the remaining set through LegacyApiBridge only when
 * that set is non-empty.
 */
package com.renlenix.data.asynctask;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.database.AppSettings;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.utils.ContactPhoneReader;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.TextNormalizer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactsUploadTask extends AsyncTask<Void, Void, Void> {

    private final boolean uploadPhones;
    private final boolean uploadEmails;
    /**
     * Passed to ContactPhoneReader when reading phone numbers; the email pass does not use it.
     */
    private final String countryCode;

    public ContactsUploadTask(boolean uploadPhones, boolean uploadEmails, String countryCode) {
        Logger2.debug("countryCode: " + countryCode);
        this.uploadPhones = uploadPhones;
        this.uploadEmails = uploadEmails;
        this.countryCode = countryCode;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Logger2.debug("running");
        if (uploadPhones) {
            try {
                uploadPhoneContacts();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (uploadEmails) {
            try {
                uploadEmailContacts();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    private void uploadEmailContacts() {
        List<String> emails = new ArrayList<>();
        // Without READ_CONTACTS the list stays empty, so the difference computed below is empty
        // and nothing is sent.
        if (ContextCompat.checkSelfPermission(RenleNixApplication.getAppContext(), Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            emails = ContactPhoneReader.getAllEmailAddresses(1000);
        }

        Set<String> agendaEmails = new HashSet<>(emails);

        Set<String> alreadyUploadedEmails = new HashSet<>(AppSettings.getUploadedEmails());

        Logger2.debug("Read agenda emails: " + agendaEmails);
        Logger2.debug("Already uploaded emails: " + alreadyUploadedEmails);

        // Only new entries go out: reading {a, b, c} with {b} already stored sends [a, c]. This
        // method reads the stored list but does not write to it.
        agendaEmails.removeAll(alreadyUploadedEmails);

        Logger2.debug("Result incremental emails: " + agendaEmails);
        if(agendaEmails.size() > 0) {
            LegacyApiBridge.getService().uploadEmailBook(new ArrayList<>(agendaEmails));
        }
        else {
            Logger2.debug("Nothing to upload");
        }
    }

    private void uploadPhoneContacts() {
        ArrayList<String> phones = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(RenleNixApplication.getAppContext(), Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            // Numbers are read as JSON using countryCode and passed to TextNormalizer. Its list is
            // deduplicated next, so two spellings that normalize to the same string count once.
            String js = ContactPhoneReader.getPhoneNumbersJson(RenleNixApplication.getAppContext(), countryCode, 1000);

            phones = TextNormalizer.normalizePhones(js);
        }

        Set<String> uniquePhones = new HashSet<>(phones);

        Set<String> alreadyUploadedPhones = new HashSet<>(AppSettings.getUploadedPhones());

        Logger2.debug("Read agenda phones: " + uniquePhones);
        Logger2.debug("Already uploaded phones: " + alreadyUploadedPhones);

        uniquePhones.removeAll(alreadyUploadedPhones);

        Logger2.debug("Result incremental phones: " + uniquePhones);

        if(uniquePhones.size() > 0) {
            // The upload order follows HashSet iteration, not contact order.
            LegacyApiBridge.getService().uploadPhoneBook(new ArrayList<>(uniquePhones));
        }
        else {
            Logger2.debug("Nothing to upload");
        }
    }
}
