/*
 * Adds one contact to the Android contacts provider in three inserts: an empty raw contact row,
 * then a name row and a phone row in the data table, both tied to it through the raw contact id.
 * addContact runs these in that order, since the data rows need the id the first insert returns.
 * addDefaultContact feeds addContact fixed sample values.
 */
package com.renlenix.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;

public class ContactInserter {

    // 1. Insertar el RawContact
    private static long insertRawContact(Context context) {
        ContentValues values = new ContentValues();
        // The insert returns the new row's URI, and parseId reads the numeric id from its last
        // segment.
        Uri rawUri = context.getContentResolver().insert(RawContacts.CONTENT_URI, values);
        return ContentUris.parseId(rawUri);
    }

    // 2. Insertar el nombre
    private static void insertNameData(Uri dataUri, long rawContactId, String name, Context context) {
        ContentValues values = new ContentValues();
        // RAW_CONTACT_ID ties this row to the raw contact, and MIMETYPE marks it as a structured
        // name so GIVEN_NAME is read as such.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.GIVEN_NAME, name);
        context.getContentResolver().insert(dataUri, values);
    }

    // 3. Insertar el teléfono (tipo desconocido -> casa)
    private static void insertPhoneData(Uri dataUri, long rawContactId, String number, String type, Context context) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, number);

        // Matching ignores case, so "Mobile" maps to TYPE_MOBILE, while null or any unlisted text
        // falls back to TYPE_HOME.
        int typeCode;
        if ("home".equalsIgnoreCase(type)) {
            typeCode = Phone.TYPE_HOME;
        } else if ("mobile".equalsIgnoreCase(type)) {
            typeCode = Phone.TYPE_MOBILE;
        } else if ("work".equalsIgnoreCase(type)) {
            typeCode = Phone.TYPE_WORK;
        } else {
            typeCode = Phone.TYPE_HOME;
        }
        values.put(Phone.TYPE, typeCode);
        context.getContentResolver().insert(dataUri, values);
    }

    // 4. Método principal para añadir contacto
    public static void addContact(String name, String telephone, String type, Context context) {
        Uri dataUri = ContactsContract.Data.CONTENT_URI;

        // Must run first, because both data inserts below use the id it returns.
        long rawContactId = insertRawContact(context);
        insertNameData(dataUri, rawContactId, name, context);
        insertPhoneData(dataUri, rawContactId, telephone, type, context);
    }

    // 5. Ejemplo para añadir uno por defecto
    public static void addDefaultContact(Context context) {
        String name = "Pepito";
        String telephone = "+34666777888";
        String[] types = { "Mobile", "Home", "Work" };
        // types[0] is "Mobile", so the sample contact is stored with a mobile number.
        String type = types[0];
        addContact(name, telephone, type, context);
    }
}
