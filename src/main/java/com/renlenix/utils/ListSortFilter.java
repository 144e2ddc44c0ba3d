/*
 * Turns lists of profile holders or UserProfile entities into new lists sorted by name, with some
 * entries filtered out. Every sort compares names with String.compareTo, so the order is
 * case-sensitive and lexicographic, and a null name throws NullPointerException. Exclusions come
 * from ChatDatabase.getExclusions(userId), as either its excluded ids or its excluded sbcodes, and
 * are matched against each profile's sbcode, skipping null or empty entries. The preview variants
 * first remove the profile whose sbcode equals the current session's user id, then sort and
 * filter. The streams are parallel, but sorting an ordered stream and collecting with toList keeps
 * encounter order, so each result is fully sorted.
 */
package com.renlenix.utils;

import com.renlenix.data.modelData.finalEntities.UserProfile;
import com.renlenix.database.ChatDatabase;
import com.renlenix.database.UserSession;
import com.renlenix.desktop.comms.v2API.compat.UserProfile4Holder;
import com.renlenix.desktop.utils.DisplayFormatUtils;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class ListSortFilter {

    /**
     * Drops only the profile whose sbcode equals userId; a null userId or null sbcode keeps the
     * profile, so with userId null the whole list comes back sorted.
     */
    public static List<UserProfile4Holder> sortAndFilterByName(List<UserProfile4Holder> profiles, String userId) {
        return profiles.stream().parallel().sorted((a, b) -> {
            return compareLabels(a, b);
        }).filter((profile) -> {
            return isNotMatchingId(userId, profile);
        }).collect(Collectors.toList());
    }

    /**
     * Fetches the exclusions once, before the stream, takes their excluded ids and drops each
     * profile whose sbcode matches one of them.
     */
    public static List<UserProfile4Holder> sortAndFilterExcludingChats(List<UserProfile4Holder> profiles, ChatDatabase chatDatabase, String userId) {
        List<String> chatIds = chatDatabase.getExclusions(userId).getExcludedIds();
        return profiles.stream().parallel().sorted((a, b) -> {
            return compareLabelsForExclusion(a, b);
        }).filter((profile) -> {
            return isNotExcluded(chatIds, profile);
        }).collect(Collectors.toList());
    }

    /**
     * Same steps as sortAndFilterExcludingChats for UserProfile entities; matching goes through
     * Objects.equals, so an entity with a null sbcode is kept instead of throwing.
     */
    public static List<UserProfile> sortAndFilterEntities(List<UserProfile> entities, ChatDatabase chatDatabase, String userId) {
        List<String> chatIds = chatDatabase.getExclusions(userId).getExcludedIds();
        return entities.stream().parallel().sorted((a, b) -> {
            return compareEntityNames(a, b);
        }).filter((entity) -> {
            return isEntityNotExcluded(chatIds, entity);
        }).collect(Collectors.toList());
    }

    /**
     * Uses the excluded sbcodes and reads the self id from a new UserSession built with a null
     * argument. The self filter is collected into an intermediate list and streamed again, so the
     * sort only sees the profiles that remain.
     */
    public static List<UserProfile4Holder> sortAndFilterExcludingChatsWithPreview(List<UserProfile4Holder> profiles, ChatDatabase chatDatabase, String userId) {
        List<String> chatIds = chatDatabase.getExclusions(userId).getExcludedSbcodes();
        String selfId = new UserSession(null).getUserId();
        return profiles.stream().parallel().filter((profile) -> {
            return isIdNotEqual(selfId, profile);
        }).collect(Collectors.toList()).stream().parallel().sorted((a, b) -> {
            return compareLabelsForPreview(a, b);
        }).filter((profile) -> {
            return isNotExcludedByPeer(chatIds, profile);
        }).collect(Collectors.toList());
    }

    /**
     * Entity counterpart of sortAndFilterExcludingChatsWithPreview; with Objects.equals a null
     * sbcode passes both filters, since it differs from a non-null self id and matches no
     * non-empty exclusion.
     */
    public static List<UserProfile> sortAndFilterEntitiesWithPreview(List<UserProfile> entities, ChatDatabase chatDatabase, String userId) {
        List<String> chatIds = chatDatabase.getExclusions(userId).getExcludedSbcodes();
        String selfId = new UserSession(null).getUserId();
        return entities.stream().parallel().filter((entity) -> {
            return isEntityIdNotEqual(selfId, entity);
        }).collect(Collectors.toList()).stream().parallel().sorted((a, b) -> {
            return compareEntityNamesForPreview(a, b);
        }).filter((entity) -> {
            return isEntityNotExcludedByPeer(chatIds, entity);
        }).collect(Collectors.toList());
    }

    /**
     * Sorts without filtering and returns a new list; the stream leaves the input list in its
     * original order.
     */
    public static List<UserProfile4Holder> sortByLabel(List<UserProfile4Holder> profiles) {
        return profiles.stream().parallel().sorted((a, b) -> {
            return compareLabelsForSort(a, b);
        }).collect(Collectors.toList());
    }

    /** Sorts the converted user details by name, ascending and case-sensitive, into a new list. */
    public static List<UserProfile4Holder> sortByNameListUsers(List<UserProfile4Holder> users) {
        return users.stream().sorted((a, b) -> {
            return a.getProfile().getName().compareTo(b.getProfile().getName());
        }).collect(Collectors.toList());
    }

    /**
     * Unboxes each element into an array of the same size: an empty list gives an empty array, and
     * a null element throws NullPointerException at intValue.
     */
    public static int[] toIntArray(List<Integer> integers) {
        int size = integers.size();
        int[] result = new int[size];
        for (int i = 0; i < size; ++i) {
            result[i] = integers.get(i).intValue();
        }
        return result;
    }

    /**
     * Linear scan that returns false at the first non-empty exclusion equal to the profile's
     * sbcode and true otherwise, including for an empty list; a null sbcode throws once a
     * non-empty entry is reached.
     */
    private static boolean isNotExcluded(List chatIds, UserProfile4Holder profile) {
        for (String chatId : (List<String>) chatIds) {
            if (!DisplayFormatUtils.isNullOrEmpty(chatId)) {
                if (profile.getProfile().getSbCode().equals(chatId)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Like isNotExcluded but through Objects.equals, so a null sbcode never equals a non-empty
     * entry and the entity is kept.
     */
    private static boolean isEntityNotExcluded(List chatIds, UserProfile entity) {
        for (String chatId : (List<String>) chatIds) {
            if (!DisplayFormatUtils.isNullOrEmpty(chatId)) {
                if (Objects.equals(entity.getSbcode(), chatId)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same check as isNotExcluded, applied by the preview path to the sbcode exclusions.
     */
    private static boolean isNotExcludedByPeer(List chatIds, UserProfile4Holder profile) {
        for (String chatId : (List<String>) chatIds) {
            if (!DisplayFormatUtils.isNullOrEmpty(chatId)) {
                if (profile.getProfile().getSbCode().equals(chatId)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same check as isEntityNotExcluded, applied by the entity preview path to the sbcode
     * exclusions.
     */
    private static boolean isEntityNotExcludedByPeer(List chatIds, UserProfile entity) {
        for (String chatId : (List<String>) chatIds) {
            if (!DisplayFormatUtils.isNullOrEmpty(chatId)) {
                if (Objects.equals(entity.getSbcode(), chatId)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Ascending by the holder's profile name; the other holder comparators below make the
     * identical comparison.
     */
    private static int compareLabels(UserProfile4Holder a, UserProfile4Holder b) {
        return a.getProfile().getName().compareTo(b.getProfile().getName());
    }

    /**
     * The null checks run first, so equals is reached only with both values non-null; for example
     * sbcode "a" and id "a" give false, and id null gives true.
     */
    private static boolean isNotMatchingId(String id, UserProfile4Holder profile) {
        return profile.getProfile().getSbCode() == null || id == null || !profile.getProfile().getSbCode().equals(id);
    }

    private static int compareLabelsForExclusion(UserProfile4Holder a, UserProfile4Holder b) {
        return a.getProfile().getName().compareTo(b.getProfile().getName());
    }

    private static int compareEntityNames(UserProfile a, UserProfile b) {
        return a.getName().compareTo(b.getName());
    }

    /**
     * Calls equals on the profile's sbcode directly, so a null sbcode throws NullPointerException,
     * while a null id just yields true.
     */
    private static boolean isIdNotEqual(String id, UserProfile4Holder profile) {
        return !profile.getProfile().getSbCode().equals(id);
    }

    private static int compareLabelsForPreview(UserProfile4Holder a, UserProfile4Holder b) {
        return a.getProfile().getName().compareTo(b.getProfile().getName());
    }

    /**
     * Null-tolerant: a null sbcode with a null id counts as equal and gives false.
     */
    private static boolean isEntityIdNotEqual(String id, UserProfile entity) {
        return !Objects.equals(entity.getSbcode(), id);
    }

    private static int compareEntityNamesForPreview(UserProfile a, UserProfile b) {
        return a.getName().compareTo(b.getName());
    }

    private static int compareLabelsForSort(UserProfile4Holder a, UserProfile4Holder b) {
        return a.getProfile().getName().compareTo(b.getProfile().getName());
    }
}
