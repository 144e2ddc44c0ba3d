package com.renlenix.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;

/**
 * How far a background job has got: an upload's progress, a file sent, a message or profile
 * picture finished. dbKey names the row the job belongs to (the message's unique id, or the
 * message id of an upload). The service hands it to the screens through the observer; only the
 * key, state, type and progress cross, the events stay in the service process.
 */
public class TaskProgressData implements Parcelable {

    public enum State {
        FileProgress,
        FileSent,
        FileSendFailed,
        FinishedOk
    }

    public enum Type {
        FileUpload,
        ProfilePicUpload,
        GSProfilePicUpload,
        UserToUserEvent,
        UserToGS
    }

    public String dbKey;
    public State state;
    public Type type;
    public int progress;
    private transient ConfigurableEvent event;
    private transient BaseEvent baseEvent;

    public TaskProgressData(String dbKey, State state, Type type, ConfigurableEvent event, BaseEvent baseEvent) {
        this.dbKey = dbKey;
        this.state = state;
        this.type = type;
        this.event = event;
        this.baseEvent = baseEvent;
    }

    /** The request the job was started for. */
    public ConfigurableEvent getEvent() {
        return event;
    }

    public BaseEvent getBaseEvent() {
        return baseEvent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dbKey);
        dest.writeString(state == null ? null : state.name());
        dest.writeString(type == null ? null : type.name());
        dest.writeInt(progress);
    }

    public static final Creator<TaskProgressData> CREATOR = new Creator<TaskProgressData>() {
        @Override
        public TaskProgressData createFromParcel(Parcel in) {
            String dbKey = in.readString();
            String state = in.readString();
            String type = in.readString();
            TaskProgressData data = new TaskProgressData(dbKey, state == null ? null : State.valueOf(state),
                    type == null ? null : Type.valueOf(type), null, null);
            data.progress = in.readInt();
            return data;
        }

        @Override
        public TaskProgressData[] newArray(int size) {
            return new TaskProgressData[size];
        }
    };
}
