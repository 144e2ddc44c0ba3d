/*
 * Reads the scope text stored for a group, matched by its code, from the group spot table behind
 * the content provider.
 */
package com.renlenix.database.reposositories

import android.content.Context
import com.renlenix.database.RenleNixContract

class GroupScopeRepository(val context: Context) {
    fun getScopeForGroup(groupSBCode: String): String {
        var scope = ""
        val projection = arrayOf("tbRenleNixGroupSpotTableGSScope")
        val selection = "tbRenleNixGroupSpotTableGSSBCode = ?"
        val selectionArgs = arrayOf(groupSBCode)
        val cursor = context.contentResolver.query(
            RenleNixContract.GroupSpot.contentUri,
            projection,
            selection,
            selectionArgs,
            null
        )
        // Stays an empty string when the provider gives no cursor or no row matches; only the
        // first match is read.
        if (cursor?.moveToFirst() == true) {
            val index = cursor.getColumnIndex("tbRenleNixGroupSpotTableGSScope")
            scope = cursor.getString(index)
        }
        cursor?.close()
        return scope
    }
}
