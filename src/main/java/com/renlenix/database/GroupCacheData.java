package com.renlenix.database;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.renlenix.desktop.comms.generated.structs.SpotInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One group, spot or broadcast list as the app keeps it in memory: read from a group row
 * (RenleNixContract.GroupSpot.projection order) or built from the spot info the server sent.
 * Parcelable, because the service hands it to the screens.
 */
public class GroupCacheData implements Parcelable {

    private String sbCode;
    private String name;
    private String type;
    private String picMd5;
    private boolean favorite;
    private String creatorSbCode;
    private String description;
    private String mode;
    private String scope;
    private String banSbCodeList;
    private String adminSbCodeList;
    private String digest;

    public GroupCacheData(String name, String type, String picMd5, boolean favorite, String creatorSbCode,
                          String description, String mode, String scope, String banSbCodeList, String adminSbCodeList) {
        this.name = name;
        this.type = type;
        this.picMd5 = picMd5;
        this.favorite = favorite;
        this.creatorSbCode = creatorSbCode;
        this.description = description;
        this.mode = mode;
        this.scope = scope;
        this.banSbCodeList = banSbCodeList;
        this.adminSbCodeList = adminSbCodeList;
    }

    public GroupCacheData(Cursor cursor) {
        this(cursor.getString(3), cursor.getString(5), cursor.getString(8), cursor.getInt(7) == 1, cursor.getString(2),
                cursor.getString(4), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12));
        this.sbCode = cursor.getString(1);
        this.digest = cursor.getString(16);
    }

    /** Takes the name, picture, description, mode and scope of newer spot info. */
    public void update(SpotInfo spotInfo) {
        name = spotInfo.getName();
        type = spotInfo.getType();
        picMd5 = spotInfo.getProfilePicMd5();
        creatorSbCode = spotInfo.getCreatorSbCode();
        description = spotInfo.getDescription();
        mode = spotInfo.getMode();
        scope = spotInfo.getScope();
        banSbCodeList = spotInfo.getBanList();
    }

    public String getSbCode() {
        return sbCode;
    }

    /** Renames the cached entry; false when the name is already this one. */
    public boolean setEditedName(String editedName) {
        if (editedName.equals(name)) {
            return false;
        }
        name = editedName;
        return true;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPicMd5() {
        return picMd5;
    }

    public void setPicMd5(String picMd5) {
        this.picMd5 = picMd5;
    }

    /** The group's scope as the server sends it (GSScope): "0" when its members may come from other companies. */
    public String getSameCompany() {
        return scope;
    }

    /** The group's mode, the alert mode its notifications are shown in. */
    public String getAlertMode() {
        return mode;
    }

    public String getCreatorSbCode() {
        return creatorSbCode;
    }

    public String getDescription() {
        return description;
    }

    public String getDigest() {
        return digest;
    }

    /** The admins the group row lists; the only members the group table keeps. */
    public List<String> getMembers() {
        return splitSbCodes(adminSbCodeList);
    }

    /** The sbcodes banned from the group. */
    public List<String> getBannedSbCodes() {
        return splitSbCodes(banSbCodeList);
    }

    private static List<String> splitSbCodes(String sbCodeList) {
        if (sbCodeList == null || sbCodeList.trim().isEmpty()) {
            return new ArrayList<>();
        }
        String list = sbCodeList.replace("[", "").replace("]", "").replace("\"", "");
        List<String> members = new ArrayList<>();
        for (String sbCode : Arrays.asList(list.split(","))) {
            if (!sbCode.trim().isEmpty()) {
                members.add(sbCode.trim());
            }
        }
        return members;
    }

    public String getPhotoId() {
        return picMd5;
    }

    /** "1" for a public group (a public scope), "0" for the others. */
    public String getPublicFlag() {
        return com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat.isPublicScope(scope) ? "1" : "0";
    }

    /** "1" when the group's admins hold the signed-in user (a manager), else "0". */
    public String getManagerFlag() {
        return getMembers().contains(com.renlenix.base.AppContainer.getInstance().getDatabase().getOwnSbCode()) ? "1" : "0";
    }

    /** True for a broadcast list (mode "1"; groups are "0"), as the agenda's membership status and the chats list read it. */
    public boolean isGroup() {
        return "1".equals(mode);
    }

    public boolean isVisible() {
        return favorite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(picMd5);
        dest.writeInt(favorite ? 1 : 0);
        dest.writeString(creatorSbCode);
        dest.writeString(description);
        dest.writeString(mode);
        dest.writeString(scope);
        dest.writeString(banSbCodeList);
        dest.writeString(adminSbCodeList);
        dest.writeString(sbCode);
        dest.writeString(digest);
    }

    public static final Creator<GroupCacheData> CREATOR = new Creator<GroupCacheData>() {
        @Override
        public GroupCacheData createFromParcel(Parcel in) {
            GroupCacheData data = new GroupCacheData(in.readString(), in.readString(), in.readString(), in.readInt() == 1,
                    in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
            data.sbCode = in.readString();
            data.digest = in.readString();
            return data;
        }

        @Override
        public GroupCacheData[] newArray(int size) {
            return new GroupCacheData[size];
        }
    };
}
