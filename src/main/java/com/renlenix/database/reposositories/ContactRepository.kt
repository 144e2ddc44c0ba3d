/*
 * Looks up phone numbers in the device contacts through the Android contacts provider. phoneExists
 * asks the provider's phone-lookup filter whether any contact matches a number. findContactMatch
 * scans every phone row itself, normalizing and parsing each number with libphonenumber and
 * comparing it with the searched number to find the owning contact id.
 */
package com.renlenix.database.reposositories

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.renlenix.data.modelData.finalEntities.PhoneInfo
import com.renlenix.utils.ContactPhoneReader

class ContactRepository(val context: Context) {
    /**
     * Returns false for a null number or when the lookup yields no row; a cursor that fails on
     * moveToFirst is closed before the exception is rethrown.
     */
    fun phoneExists(phoneNumber: String?): Boolean {
        var ret = false
        if (phoneNumber != null) {
            var uri: Uri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI
            uri = Uri.withAppendedPath(uri, Uri.encode(phoneNumber))
            val projection = arrayOf(
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.NUMBER,
                ContactsContract.PhoneLookup.DISPLAY_NAME
            )
            val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, null)

            cursor?.apply {
                val moved = try {
                    moveToFirst()
                } catch (ex: Throwable) {
                    close()
                    throw ex
                }
                if (moved) {
                    close()
                    return true
                }
            }
            cursor?.close()
        }
        return ret
    }

    /**
     * Parsing with a null region accepts only numbers in international form with a leading plus,
     * so any other search number throws before the scan. The scan runs only while contactId is -1;
     * any other passed id stops the loop after the first row and is returned unchanged with the
     * original number.
     */
    @Throws(NumberParseException::class)
    fun findContactMatch(contactId: Long, phoneNumber: String): PhoneInfo {
        var contactId = contactId
        var searchPhoneNumber = phoneNumber
        var phoneUtil = PhoneNumberUtil.getInstance()
        var searchNumberUtil = phoneUtil.parse(phoneNumber, null)
        val cursor = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            null,
            null,
            null
        )
        cursor?.apply {
            while (moveToNext() && contactId == -1L) {
                val index = getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                var rawPhoneNumber = getString(index)
                rawPhoneNumber = rawPhoneNumber.replace(" ", "")
                var contactPhoneNumberutil: Phonenumber.PhoneNumber? = null
                try {
                    rawPhoneNumber = ContactPhoneReader.normalizeInternationalNumber(
                        rawPhoneNumber,
                        "34"
                    )
                    contactPhoneNumberutil = phoneUtil.parse(rawPhoneNumber, null)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // Rows whose number failed to normalize or parse keep a null parsed value and so
                // never equal the parsed search number.
                if (searchNumberUtil == contactPhoneNumberutil) {
                    contactId =
                        getLong(getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                }
                // Overwritten on every scanned row, so the returned number is the matching row's
                // normalized text, or the last row's when no row matched.
                searchPhoneNumber = rawPhoneNumber
            }
            cursor.close()
            return PhoneInfo(contactId, searchPhoneNumber)
        }
        // Reached only when the provider returned no cursor.
        return PhoneInfo(-1L, "")
    }
}
