package com.renlenix.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.renlenix.desktop.comms.base.BaseEvent;

/**
 * The progress or outcome of one task (an upload, an event sent to a user), handed from the
 * service's connection to its database and, through ServiceEventObserver, to the screens.
 * uniqueId names the task's message; databaseKey is the key the progress is reported under.
 */
public class TaskProgressData implements Parcelable {

    public enum State {
        FinishedOk,
        FileProgress,
        FileSent,
        FileSendFailed
    }

    public enum Type {
        ProfilePicUpload,
        GSProfilePicUpload,
        UserToGS,
        UserToUserEvent,
        FileUpload
    }

    public String uniqueId;
    public String databaseKey;
    public State state;
    public Type type;
    public int progress;

    private final transient BaseEvent event;
    private final transient BaseEvent request;

    public TaskProgressData(String uniqueId, State state, Type type, BaseEvent event, BaseEvent request) {
        this.uniqueId = uniqueId;
        this.databaseKey = uniqueId;
        this.state = state;
        this.type = type;
        this.event = event;
        this.request = request;
    }

    /** The event the task sent or received; only within the process that made it. */
    public BaseEvent getEvent() {
        return event;
    }

    public BaseEvent getRequest() {
        return request;
    }

    protected TaskProgressData(Parcel in) {
        uniqueId = in.readString();
        databaseKey = in.readString();
        int s = in.readInt();
        state = s < 0 ? null : State.values()[s];
        int t = in.readInt();
        type = t < 0 ? null : Type.values()[t];
        progress = in.readInt();
        event = null;
        request = null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueId);
        dest.writeString(databaseKey);
        dest.writeInt(state == null ? -1 : state.ordinal());
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeInt(progress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskProgressData> CREATOR = new Creator<TaskProgressData>() {
        @Override
        public TaskProgressData createFromParcel(Parcel in) {
            return new TaskProgressData(in);
        }

        @Override
        public TaskProgressData[] newArray(int size) {
            return new TaskProgressData[size];
        }
    };

    @Override
    public String toString() {
        return "TaskProgressData{" + uniqueId + ", " + state + ", " + type + ", " + progress + "}";
    }
}
