package com.renlenix.data.modelData.finalEntities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable contact; every field may be null except status and rating.
 */
public class Contact implements Parcelable {
    public String firstName;
    public String lastName;
    public String phone;
    public String email;
    public String photoUrl;
    public String displayName;
    public int status;
    public float rating;
    public String address;
    public String company;

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in CREATOR field for field. For example,
        // status is written as an int between displayName and rating; moving it on one side only
        // would shift every later read.
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(phone);
        parcel.writeString(email);
        parcel.writeString(photoUrl);
        parcel.writeString(displayName);
        parcel.writeInt(status);
        parcel.writeFloat(rating);
        parcel.writeString(address);
        parcel.writeString(company);
    }

    public static final Parcelable.Creator<Contact> CREATOR
            = new Parcelable.Creator<Contact>() {
        public Contact createFromParcel(Parcel in) {
            // Reads must mirror writeToParcel exactly; a new field needs to be added at the same
            // position in both methods.
            Contact result = new Contact();

            result.firstName = in.readString();
            result.lastName = in.readString();
            result.phone = in.readString();
            result.email = in.readString();
            result.photoUrl = in.readString();
            result.displayName = in.readString();
            result.status = in.readInt();
            result.rating = in.readFloat();
            result.address = in.readString();
            result.company = in.readString();

            return result;
        }

        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
