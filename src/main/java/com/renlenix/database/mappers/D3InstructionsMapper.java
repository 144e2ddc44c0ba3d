/*
 * Maps D3 instructions rows to D3Instructions objects and back. It reads nine columns at positions
 * 0 to 8 in constructor order and writes them under named columns. The five int fields (id,
 * permission, max targets, instructions set and login retries) are boxed with Integer.valueOf when
 * written, and the four text fields are put directly.
 */
package com.renlenix.database.mappers;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.message.D3Instructions;

public class D3InstructionsMapper {
    public D3Instructions fromCursor(Cursor cursor) {
        int id = cursor.getInt(0);
        int permission = cursor.getInt(1);
        int maxTargets = cursor.getInt(2);
        String permissionMessage = cursor.getString(3);
        String moreDetailsMessage = cursor.getString(4);
        int instructionsSet = cursor.getInt(5);
        int loginRetries = cursor.getInt(6);
        // The full and filtered agendas are two separate text columns, 7 and 8, and this mapper
        // stores both without deriving one from the other.
        String fullAgenda = cursor.getString(7);
        String filteredAgenda = cursor.getString(8);
        return new D3Instructions(id, permission, maxTargets, permissionMessage, moreDetailsMessage, instructionsSet, loginRetries, fullAgenda, filteredAgenda);
    }

    public ContentValues toValues(D3Instructions entity) {
        ContentValues values = new ContentValues();
        values.put("_id", Integer.valueOf(entity.getId()));
        values.put("tbSpotBrosD3InstructionsTablePermission", Integer.valueOf(entity.getPermission()));
        values.put("tbSpotBrosD3InstructionsTableMaxTargets", Integer.valueOf(entity.getMaxTargets()));
        values.put("tbSpotBrosD3InstructionsTablePermissionMessage", entity.getPermissionMessage());
        values.put("tbSpotBrosD3InstructionsTableMoreDetailsMessage", entity.getMoreDetailsMessage());
        values.put("tbSpotBrosD3InstructionsTableInstructionsSet", Integer.valueOf(entity.getInstructionsSet()));
        values.put("tbSpotBrosD3InstructionsTableLoginRetries", Integer.valueOf(entity.getLoginRetries()));
        values.put("tbSpotBrosD3InstructionsTableFullAgenda", entity.getFullAgenda());
        values.put("tbSpotBrosD3InstructionsTableFilteredAgenda", entity.getFilteredAgenda());
        return values;
    }
}
