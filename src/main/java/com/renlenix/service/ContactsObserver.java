/*
 * Watches the contacts provider and uploads the phone book. onChange forwards a
 * ContactsChangedMessage to the ServiceCore at most once per ten minutes. startPhoneBookUpload
 * runs one background task at a time that reads phone numbers, hashes them and uploads only when
 * the digest differs from the stored one. Registration is skipped without the READ_CONTACTS
 * permission.
 */
package com.renlenix.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.renlenix.database.ChatDataStore;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.utils.ContactPhoneReader;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.Logger2;

import app.comms.messages.ContactsChangedMessage;

public class ContactsObserver extends ContentObserver {
    /**
     * Ten minutes between forwarded change notices.
     */
    private static final long MIN_CHANGE_INTERVAL_MS = 10*60*1000;
    private ServiceCore listener;
    /**
     * Starts at 0, so the first change after construction is always forwarded.
     */
    private long lastChangeMillis = 0;
    private Context context;

    public ContactsObserver(ServiceCore listener, Context context){
        // Without a Handler, onChange is called on a binder thread rather than the main thread.
        super(null);
        this.listener = listener;
        this.context = context;
    }


    public static void registerObserver(Context context, ContactsObserver contactsObserver){

        try {

            if(!isContactsPermissionGranted()){
                Logger2.debug("Permission NOT granted");
                return;
            }
            // notifyForDescendants is false, so only changes reported for the contacts URI itself
            // trigger onChange.
            context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, false, contactsObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unregisterObserver(Context context, ContactsObserver contactsObserver){
        try {
            context.getContentResolver().unregisterContentObserver(contactsObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-null while an upload runs. It is set by startPhoneBookUpload and reset in onPostExecute
     * on the main thread.
     */
    private PhoneBookUploadTask uploadTask = null;
    /**
     * Returns true if a new task started, or false if one is still running.
     */
    public boolean startPhoneBookUpload(){

        if(uploadTask==null){
            uploadTask = new PhoneBookUploadTask(this.context, listener.getDatabaseSession());
            uploadTask.execute();
            return true;
        }
        return false;
    }
    class PhoneBookUploadTask extends AsyncTask<Void, Void, Void> {

        private ChatDataStore contactsDatabase;
        private Context context;
        PhoneBookUploadTask(Context context, ChatDataStore contactsDB){
            contactsDatabase = contactsDB;
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Logger2.debug( "running");
            try {
                String phoneBookJson = ContactPhoneReader.getPhoneNumbersJson(this.context, contactsDatabase.getDatabase().getCountryCode(), 1000);
                // Any change in the numbers read, or in their order, gives a different digest and
                // so a new upload.
                String hashVal = HashUtils.md5(phoneBookJson.getBytes());
                String phoneBookHash = contactsDatabase.getStoredUserName2();
                Logger2.debug("Phone book digest: "+hashVal);
                Logger2.debug("Phone book digest in DB: "+phoneBookHash);
                // upload only when the phone book changed since the last upload
                boolean needsUpload = phoneBookHash==null || hashVal.compareTo(phoneBookHash)!=0;
                if(needsUpload){
                    Logger2.debug("Uploading phone book...");
                    // The new digest is handed to chatExists before the upload starts.
                    contactsDatabase.chatExists(hashVal);
                    LegacyApiBridge.getInstance().uploadPhoneBook(phoneBookJson);
                }
            }catch (Exception e){
                // Errors are logged and doInBackground still returns normally, so onPostExecute
                // runs and a later upload can start.
                String locMsg = "Exception msg: "+e.getLocalizedMessage();
                Logger2.error( locMsg);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Logger2.debug( "onPostExecute");
            uploadTask = null;
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        Logger2.debug( "onChange ("+selfChange+")");
        // report contact changes at most once per interval
        if(System.currentTimeMillis()-lastChangeMillis> MIN_CHANGE_INTERVAL_MS) {
            Logger2.debug( "onChange filtered");

            if (listener != null) {
                listener.dispatchRequest(new ContactsChangedMessage());
            }
            // The timestamp is updated only when a notice is forwarded, so dropped changes do not
            // extend the wait.
            lastChangeMillis = System.currentTimeMillis();
        }
    }

    public static boolean isContactsPermissionGranted(){
        // Uses the application context, so callers need not pass one.
        Context context = com.renlenix.application.RenleNixApplication.getAppContext();
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

}
