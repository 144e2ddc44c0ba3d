/*
 * Reads common fields from a fixed set of ten generated event classes and turns JSON messages back
 * into them. getItemId, getItemSequence, getItemStatus and serializeItem each test the item
 * against the same classes in the same order and call that class's own getter or writer.
 * toEnvelope combines the first three results into an AnalyticsEvent. parseMessage goes the other
 * way: it reads the JSON once as an AnalyticsEvent to learn the event type, then builds the
 * concrete class from the same buffer. Items of any other class give null, 0 or -1 rather than an
 * exception.
 */
package app.message;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.structs.AnalyticsEvent;
import com.renlenix.desktop.comms.generated.structs.EventRecord;
import com.renlenix.desktop.comms.generated.structs.EventRecord2;
import com.renlenix.desktop.comms.generated.structs.EventRecord3;
import com.renlenix.desktop.comms.generated.structs.EventRecord4;
import com.renlenix.desktop.comms.generated.structs.Event;
import com.renlenix.desktop.comms.generated.structs.MessageEvent;
import com.renlenix.desktop.comms.generated.structs.MessageEvent2;
import com.renlenix.desktop.comms.generated.structs.RatingEvent;
import com.renlenix.desktop.comms.generated.structs.UsageEvent;
import com.renlenix.desktop.comms.generated.structs.UserEvent;
import com.renlenix.desktop.utils.DisplayFormatUtils;

import org.json.JSONException;

public class MessageCodec
{

    /**
     * Type codes that parseMessage switches on; 0, 2, 3 and 9 have no case there, so messages
     * carrying them come back as the plain AnalyticsEvent.
     */
    public static final int TYPE_CODE_0 = 0;
    public static final int TYPE_CODE_1 = 1;
    public static final int TYPE_CODE_2 = 2;
    public static final int TYPE_CODE_3 = 3;
    public static final int TYPE_CODE_4 = 4;
    public static final int TYPE_CODE_6 = 6;
    public static final int TYPE_CODE_8 = 8;
    public static final int TYPE_CODE_9 = 9;
    public static final int TYPE_CODE_10 = 10;
    public static final int TYPE_CODE_11 = 11;
    public static final int TYPE_CODE_12 = 12;
    public static final int TYPE_CODE_13 = 13;
    public static final int TYPE_CODE_14 = 14;
    public static final int TYPE_CODE_1000 = 1000;

    /**
     * True only when the like field equals "1"; any other value, including an empty one, gives
     * false.
     */
    public static boolean isEnabled (MessageEvent2 notification)
    {
        return !DisplayFormatUtils.isNullOrEmpty(notification.getLike()) && "1".equals(notification.getLike());
    }

    /**
     * Returns the item's key; EventRecord2 is the one class read through its primary-key getter. A
     * null item matches no instanceof test and gives null, as does any unlisted class.
     */
    public static String getItemId (Object item)
    {
        if (item instanceof MessageEvent)
        {
            return ((MessageEvent) item).getKey();
        }
        else if (item instanceof EventRecord)
        {
            return ((EventRecord) item).getKey();
        }
        else if (item instanceof MessageEvent2)
        {
            return ((MessageEvent2) item).getKey();
        }
        else if (item instanceof EventRecord3)
        {
            return ((EventRecord3) item).getKey();
        }
        else if (item instanceof EventRecord4)
        {
            return ((EventRecord4) item).getKey();
        }
        else if (item instanceof RatingEvent)
        {
            return ((RatingEvent) item).getKey();
        }
        else if (item instanceof Event)
        {
            return ((Event) item).getKey();
        }
        else if (item instanceof UsageEvent)
        {
            return ((UsageEvent) item).getKey();
        }
        else if (item instanceof EventRecord2)
        {
            return ((EventRecord2) item).getPKey();
        }
        else if (item instanceof UserEvent)
        {
            return ((UserEvent) item).getKey();
        }
        return null;
    }

    /**
     * Parses the item's timestamp string as a long; EventRecord2 uses its event timestamp instead.
     * A value such as "12a", or a null timestamp, makes Long.parseLong throw
     * NumberFormatException, which is swallowed here.
     */
    public static long getItemSequence (Object item)
    {
        try
        {
            if (item instanceof MessageEvent)
            {
                return Long.parseLong(((MessageEvent) item).getTimestamp());
            }
            else if (item instanceof EventRecord)
            {
                return Long.parseLong(((EventRecord) item).getTimestamp());
            }
            else if (item instanceof MessageEvent2)
            {
                return Long.parseLong(((MessageEvent2) item).getTimestamp());
            }
            else if (item instanceof EventRecord3)
            {
                return Long.parseLong(((EventRecord3) item).getTimestamp());
            }
            else if (item instanceof EventRecord4)
            {
                return Long.parseLong(((EventRecord4) item).getTimestamp());
            }
            else if (item instanceof RatingEvent)
            {
                return Long.parseLong(((RatingEvent) item).getTimestamp());
            }
            else if (item instanceof Event)
            {
                return Long.parseLong(((Event) item).getTimestamp());
            }
            else if (item instanceof UsageEvent)
            {
                return Long.parseLong(((UsageEvent) item).getTimestamp());
            }
            else if (item instanceof EventRecord2)
            {
                return Long.parseLong(((EventRecord2) item).getEventTimeStamp());
            }
            else if (item instanceof UserEvent)
            {
                return Long.parseLong(((UserEvent) item).getTimestamp());
            }
        }
        catch (NumberFormatException e) {}
        // Reached both by an unlisted class and by a failed parse, so a returned 0 cannot be told
        // apart from a real zero timestamp.
        return 0;
    }

    /**
     * Returns the item's type code; RatingEvent and EventRecord2 expose it as an event type. -1
     * marks an unlisted class or a null item.
     */
    public static int getItemStatus (Object item)
    {
        if (item instanceof MessageEvent)
        {
            return ((MessageEvent) item).getType();
        }
        else if (item instanceof EventRecord)
        {
            return ((EventRecord) item).getType();
        }
        else if (item instanceof MessageEvent2)
        {
            return ((MessageEvent2) item).getType();
        }
        else if (item instanceof EventRecord3)
        {
            return ((EventRecord3) item).getType();
        }
        else if (item instanceof EventRecord4)
        {
            return ((EventRecord4) item).getType();
        }
        else if (item instanceof RatingEvent)
        {
            return ((RatingEvent) item).getEventType();
        }
        else if (item instanceof Event)
        {
            return ((Event) item).getType();
        }
        else if (item instanceof UsageEvent)
        {
            return ((UsageEvent) item).getType();
        }
        else if (item instanceof EventRecord2)
        {
            return ((EventRecord2) item).getEventType();
        }
        else if (item instanceof UserEvent)
        {
            return ((UserEvent) item).getType();
        }
        return -1;
    }

    /**
     * Delegates to the matching class's own writer with the caller's encoder; the writer is named
     * serialize, encode or writeTo depending on the class. Any exception the writer throws
     * propagates unchanged. Returns null for an unlisted class, so callers must check for null
     * before using the result.
     */
    public static String serializeItem (Object item, DataBuffer encoder)
            throws Exception
    {
        if (item instanceof MessageEvent)
        {
            return ((MessageEvent) item).serialize(encoder);
        }
        else if (item instanceof EventRecord)
        {
            return ((EventRecord) item).serialize(encoder);
        }
        else if (item instanceof MessageEvent2)
        {
            return ((MessageEvent2) item).serialize(encoder);
        }
        else if (item instanceof EventRecord3)
        {
            return ((EventRecord3) item).encode(encoder);
        }
        else if (item instanceof EventRecord4)
        {
            return ((EventRecord4) item).writeTo(encoder);
        }
        else if (item instanceof RatingEvent)
        {
            return ((RatingEvent) item).encode(encoder);
        }
        else if (item instanceof Event)
        {
            return ((Event) item).serialize(encoder);
        }
        else if (item instanceof UsageEvent)
        {
            return ((UsageEvent) item).serialize(encoder);
        }
        else if (item instanceof EventRecord2)
        {
            return ((EventRecord2) item).serialize(encoder);
        }
        else if (item instanceof UserEvent)
        {
            return ((UserEvent) item).serialize(encoder);
        }
        return null;
    }

    /**
     * Builds the summary envelope from the three getters above. The sequence round-trips through a
     * long, so a timestamp of "0042" becomes "42" and an unparseable one becomes "0". An unlisted
     * item yields (null, "0", -1).
     */
    public static AnalyticsEvent toEnvelope (Object item)
    {
        String itemId = getItemId(item);
        String itemSequence = String.valueOf(getItemSequence(item));
        int itemStatus = getItemStatus(item);
        return new AnalyticsEvent(itemId, itemSequence, itemStatus);
    }

    /**
     * Turns a JSON string into the event object that its type code names. JSON errors from the
     * buffer or the constructors propagate to the caller.
     */
    public static Object parseMessage (String message)
            throws JSONException, Exception
    {
        JsonBuffer jsonBuffer = new JsonBuffer(message);
        // Built only to read the event type; the chosen case then constructs the concrete object
        // from the same JsonBuffer.
        AnalyticsEvent transmissionMessage = new AnalyticsEvent(jsonBuffer);
        // For example, code 8 yields a MessageEvent, 1000 an EventRecord4, and 2 falls to the
        // default.
        switch (transmissionMessage.getEventType())
        {
        case TYPE_CODE_1:
            return new EventRecord3(jsonBuffer);
        case TYPE_CODE_4:
            return new RatingEvent(jsonBuffer);
        case TYPE_CODE_6:
            return new Event(jsonBuffer);
        case TYPE_CODE_8:
            return new MessageEvent(jsonBuffer);
        case TYPE_CODE_10:
            return new MessageEvent2(jsonBuffer);
        case TYPE_CODE_11:
            return new EventRecord(jsonBuffer);
        case TYPE_CODE_12:
            return new UsageEvent(jsonBuffer);
        case TYPE_CODE_13:
            return new EventRecord2(jsonBuffer);
        case TYPE_CODE_14:
            return new UserEvent(jsonBuffer);
        case TYPE_CODE_1000:
            return new EventRecord4(jsonBuffer);
        // Unlisted codes are not rejected; the caller gets the envelope itself and must check its
        // class.
        default:
            return transmissionMessage;
        }
    }
}
