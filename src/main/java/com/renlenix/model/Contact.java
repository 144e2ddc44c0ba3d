/*
 * Contact record with public fields that is passed between Android components as a Parcelable,
 * written and read field by field in one fixed order.
 */
package com.renlenix.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact implements Parcelable {
    public int type; 
    public String name;
    public String phone;
    public String email;
    public String address;
    public String imageUrl;
    public String country;
    
    public float rating;
    public String nickname;
    public String notes;
    
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel parcel) {
            // Reads must follow writeToParcel exactly: six strings, then type, rating, nickname
            // and notes. If one side is reordered without the other, every later field is misread.
            Contact contact = new Contact();
            contact.name = parcel.readString();
            contact.phone = parcel.readString();
            contact.email = parcel.readString();
            contact.address = parcel.readString();
            contact.imageUrl = parcel.readString();
            contact.country = parcel.readString();
            contact.type = parcel.readInt();
            contact.rating = parcel.readFloat();
            contact.nickname = parcel.readString();
            contact.notes = parcel.readString();
            return contact;
        }

        @Override
        public Contact[] newArray(int i) {
            return new Contact[i];
        }
    };
    
    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
    	parcel.writeString(phone);
        parcel.writeString(email);
        parcel.writeString(address);
        parcel.writeString(imageUrl);
        parcel.writeString(country);
        // type is written after the six strings even though it is declared first, which matches
        // the read order.
        parcel.writeInt(type);
        
        parcel.writeFloat(rating);
        parcel.writeString(nickname);
        parcel.writeString(notes);
    }
}
