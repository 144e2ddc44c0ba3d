package com.renlenix.api.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.buffers.JsonBuffer;

/**
 * A backend event on its way from RenleNixService to the screens through ServiceEventObserver.
 * Across processes the event travels as its class name and its JSON form, and is read back
 * through the class's buffer constructor.
 */
public class AidlEvent implements Parcelable {

    private static final String TAG = "AidlEvent";

    private final BaseEvent event;

    public AidlEvent(BaseEvent event) {
        this.event = event;
    }

    public BaseEvent getEvent() {
        return event;
    }

    protected AidlEvent(Parcel in) {
        String className = in.readString();
        String json = in.readString();
        BaseEvent read = null;
        if (className != null && json != null) {
            try {
                read = (BaseEvent) Class.forName(className).getConstructor(DataBuffer.class).newInstance(new JsonBuffer(json));
            } catch (Exception e) {
                Log.e(TAG, "cannot read " + className + ": " + e.getMessage());
            }
        }
        event = read;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        String json = null;
        if (event != null) {
            try {
                json = event.serializeToString(new JsonBuffer());
            } catch (Exception e) {
                Log.e(TAG, "cannot write " + event.getEventName() + ": " + e.getMessage());
            }
        }
        dest.writeString(json != null ? event.getClass().getName() : null);
        dest.writeString(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AidlEvent> CREATOR = new Creator<AidlEvent>() {
        @Override
        public AidlEvent createFromParcel(Parcel in) {
            return new AidlEvent(in);
        }

        @Override
        public AidlEvent[] newArray(int size) {
            return new AidlEvent[size];
        }
    };

    @Override
    public String toString() {
        return "AidlEvent{" + (event != null ? event.getEventName() : null) + "}";
    }
}
