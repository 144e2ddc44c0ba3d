package com.renlenix.desktop.comms.generated.structs;

import app.messages.PayloadMap;

import com.renlenix.desktop.comms.base.DataBuffer;

import java.util.ArrayList;

/**
 * List entry carried as received: see PayloadMap.
 */
public class UserSearchData extends PayloadMap {
    public UserSearchData() {
    }

    public UserSearchData(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    @Override
    public UserSearchData parse(DataBuffer buffer) throws Exception {
        return new UserSearchData(buffer);
    }

    /**
     * The entries of the list under listName, or under "array" of its text when serialized.
     * Entries that fail to read are skipped; a list that cannot be read gives null.
     */
    public static ArrayList<UserSearchData> parseList(final DataBuffer buffer, final String listName, boolean serialized) {
        try {
            ArrayList<Object> arrayList;
            if (serialized) {
                final DataBuffer buffer2 = buffer.copy();
                buffer2.setSource(buffer.getText(listName));
                arrayList = buffer2.getList("array");
            } else {
                arrayList = buffer.getList(listName);
            }
            final ArrayList<UserSearchData> retval = new ArrayList<>(arrayList.size());
            for (Object entry : arrayList) {
                final DataBuffer buf1 = buffer.copy();
                buf1.setValue(entry);
                try {
                    retval.add(new UserSearchData(buf1));
                } catch (Exception e) {
                }
            }
            return retval;
        } catch (Exception e) {
        }
        return null;
    }
}
