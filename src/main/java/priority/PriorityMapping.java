/*
 * Maps each supported Priority to a fixed integer and back, using a HashMap for one direction and
 * a SparseArray for the reverse. Both tables are filled once during class initialization. Any
 * value outside the mapping makes the lookups throw.
 */
package priority;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

// Performs conversions between Priority and other datatypes.
public final class PriorityMapping {

    private static SparseArray<Priority> priorityByValue;

    static{
        // Static blocks run in textual order, so this array must be created here, before the block
        // below appends to it.
        priorityByValue = new SparseArray<>();
    }

    private static HashMap<Priority, Integer> valueByPriority;

    static {
        valueByPriority = new HashMap<>();
        // The integers are the serialized form: DEFAULT is 0, VERY_LOW is 1 and HIGHEST is 2.
        // Changing one changes what previously stored values decode to.
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);

        // Builds the reverse table from the forward one so the two always agree. HashMap key order
        // is not fixed, but SparseArray.append still places keys correctly when they arrive out of
        // order.
        for (Priority priority : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(priority), priority);
        }
    }

    /** Serializes the given Priority to an integer. */
    public static int toValue(@NonNull Priority priority) {
        Integer i = valueByPriority.get(priority);
        // Any Priority not among the three put above ends up here.
        if (i == null) {
            throw new IllegalStateException(
                    "PriorityMapping is missing known Priority value " + priority
            );
        }
        return i;
    }

    /** Deserializes the given int to a Priority. */
    public static @NonNull Priority fromValue(int value) {
        Priority priority = priorityByValue.get(value);
        // Any int without an entry, for example 3 or -1, is rejected here rather than returning a
        // default.
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        } else {
            return priority;
        }
    }

}
