/*
 * Reads and writes five on/off flags, stored as "1" or "0" strings at positions 0 to 4 of a
 * profile's relationship mask list, and builds a display name. Each numbered getter and setter
 * goes through hasFlag or setFlag with its index, while isFullyEnabled reads the list directly.
 */
package com.renlenix.desktop.utils;

import com.renlenix.desktop.comms.generated.structs.UserProfile2;

public class UserFlagUtils {
    private static final int FLAG_INDEX_0 = 0;
    private static final int FLAG_INDEX_1 = 1;
    private static final int FLAG_INDEX_2 = 2;
    private static final int FLAG_INDEX_3 = 3;
    private static final int FLAG_INDEX_4 = 4;

    private static final String FLAG_OFF = "0";
    private static final String FLAG_ON = "1";

    private static boolean hasFlag(UserProfile2 user, int flagIndex) {
        // A null or empty list reads as unset, but a non-empty list shorter than the index throws.
        // Any value other than "1" counts as unset.
        if (user.getRelationshipMasks() == null || user.getRelationshipMasks().size() == 0) return false;
        return FLAG_ON.equals(user.getRelationshipMasks().get(flagIndex));
    }

    public static boolean isFullyEnabled(UserProfile2 user) {
        // Unlike hasFlag, this needs a non-null list with at least three entries. It is true only
        // when positions 0 and 2 both hold "1".
        boolean file = user.getRelationshipMasks().get(FLAG_INDEX_0).equals(FLAG_ON);
        boolean message =  user.getRelationshipMasks().get(FLAG_INDEX_2).equals(FLAG_ON);

        return file && message;
    }
    public static CharSequence displayName(UserProfile2 userProfile2) {
        // Both names must be non-null; each is trimmed before they are joined with one space, so
        // "Ann " and " Lee" give "Ann Lee".
        return userProfile2.getName().trim() + " " + userProfile2.getLastName().trim();
    }

    public static boolean isFlag3Set(UserProfile2 receiver) {
        return hasFlag(receiver, FLAG_INDEX_3);
    }

    public static boolean isFlag1Set(UserProfile2 receiver) {
        return hasFlag(receiver, FLAG_INDEX_1);
    }

    public static boolean isFlag2Set(UserProfile2 receiver) {
        return hasFlag(receiver, FLAG_INDEX_2);
    }

    public static boolean isFlag0Set(UserProfile2 receiver) {
        return hasFlag(receiver, FLAG_INDEX_0);
    }

    public static boolean isFlag4Set(UserProfile2 receiver) {
        return hasFlag(receiver, FLAG_INDEX_4);
    }

    public static void setFlag1(UserProfile2 isGettingSentTo, boolean sent) {
        setFlag(isGettingSentTo, FLAG_INDEX_1, sent);
    }

    public static void setFlag2(UserProfile2 received, boolean value) {
        setFlag(received, FLAG_INDEX_2, value);
    }

    public static void setFlag0(UserProfile2 received, boolean value) {
        setFlag(received, FLAG_INDEX_0, value);
    }

    private static void setFlag(UserProfile2 isGettingSentTo, int flagToBeChanged, boolean sent) {
        String sentStatus = sent ? FLAG_ON : FLAG_OFF;
        // Replaces the entry in place, so the list must already reach the index and must support
        // set.
        isGettingSentTo.getRelationshipMasks().set(flagToBeChanged, sentStatus);
    }

    public static void setFlag4(UserProfile2 isGettingSentTo, boolean sent) {
        setFlag(isGettingSentTo, FLAG_INDEX_4, sent);
    }
}
