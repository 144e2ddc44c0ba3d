package com.renlenix.database;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The stored login of the user (profile table) and the tokens the service holds for the session.
 * The service passes it to the app over its binder.
 */
public class Credentials implements Parcelable {

    public String userId;
    public String userName;
    public String userEmail;
    public String password;
    public String passwordHash;
    public String activationCode;
    public String deviceToken;
    public long tokenRegistrationDate;
    public String authToken;
    public String connectionToken;
    public String sessionToken;
    public String wbToken;
    public String tk;
    public String clientName;
    public String loginExtras;

    public Credentials() {
    }

    protected Credentials(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        userEmail = in.readString();
        password = in.readString();
        passwordHash = in.readString();
        activationCode = in.readString();
        deviceToken = in.readString();
        tokenRegistrationDate = in.readLong();
        authToken = in.readString();
        connectionToken = in.readString();
        sessionToken = in.readString();
        wbToken = in.readString();
        tk = in.readString();
        clientName = in.readString();
        loginExtras = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userEmail);
        dest.writeString(password);
        dest.writeString(passwordHash);
        dest.writeString(activationCode);
        dest.writeString(deviceToken);
        dest.writeLong(tokenRegistrationDate);
        dest.writeString(authToken);
        dest.writeString(connectionToken);
        dest.writeString(sessionToken);
        dest.writeString(wbToken);
        dest.writeString(tk);
        dest.writeString(clientName);
        dest.writeString(loginExtras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Credentials> CREATOR = new Creator<Credentials>() {
        @Override
        public Credentials createFromParcel(Parcel in) {
            return new Credentials(in);
        }

        @Override
        public Credentials[] newArray(int size) {
            return new Credentials[size];
        }
    };
}
