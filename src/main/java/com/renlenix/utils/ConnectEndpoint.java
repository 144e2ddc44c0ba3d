package com.renlenix.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A server endpoint (host, display name, port) as the service hands it to the app over its
 * binder.
 */
public class ConnectEndpoint implements Parcelable {

    private final String host;
    private final String name;
    private final int port;

    public ConnectEndpoint(String host, String name, int port) {
        this.host = host;
        this.name = name;
        this.port = port;
    }

    protected ConnectEndpoint(Parcel in) {
        host = in.readString();
        name = in.readString();
        port = in.readInt();
    }

    public String getHost() {
        return host;
    }

    public String getName() {
        return name;
    }

    public int getPort() {
        return port;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeString(name);
        dest.writeInt(port);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConnectEndpoint> CREATOR = new Creator<ConnectEndpoint>() {
        @Override
        public ConnectEndpoint createFromParcel(Parcel in) {
            return new ConnectEndpoint(in);
        }

        @Override
        public ConnectEndpoint[] newArray(int size) {
            return new ConnectEndpoint[size];
        }
    };
}
