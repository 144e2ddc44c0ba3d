package com.renlenix.data.modelData.finalEntities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a map passed between screens in an intent, such as a picked contact's sbcode and
 * name.
 */
public class MapEntriesParcelable implements Parcelable {

    private final String key;
    private final String value;

    public MapEntriesParcelable(String key, String value) {
        this.key = key;
        this.value = value;
    }

    protected MapEntriesParcelable(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MapEntriesParcelable> CREATOR = new Creator<MapEntriesParcelable>() {
        @Override
        public MapEntriesParcelable createFromParcel(Parcel in) {
            return new MapEntriesParcelable(in);
        }

        @Override
        public MapEntriesParcelable[] newArray(int size) {
            return new MapEntriesParcelable[size];
        }
    };
}
