package com.renlenix.data.volley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

import com.renlenix.base.SignedUrls;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.ImageViewGlideKt;

/**
 * The picture kinds the lists load (7 a user avatar, 3 a group, 4 a spot) with the placeholder
 * each shows while its picture loads, and the profile-picture URLs, signed with the current
 * session.
 */
public final class ImageSizes {

    public static final int TYPE_GROUP = 3;
    public static final int TYPE_SPOT = 4;
    public static final int TYPE_USER = 7;

    private static ImageSizes instance;

    private final Context context;

    private ImageSizes(Context context) {
        this.context = context;
    }

    public static synchronized ImageSizes getInstance(Context context) {
        if (instance == null) {
            instance = new ImageSizes(context.getApplicationContext());
        }
        return instance;
    }

    /** The placeholder drawable of a picture kind. */
    @DrawableRes
    public static int getSize(int type) {
        return type == TYPE_GROUP || type == TYPE_SPOT ? getGroupPlaceholder() : getUserPlaceholder();
    }

    @DrawableRes
    public static int sizeFor(int type) {
        return getSize(type);
    }

    @DrawableRes
    public static int size(int type) {
        return getSize(type);
    }

    @DrawableRes
    public static int getImageSize(int type) {
        return getSize(type);
    }

    @DrawableRes
    public static int dimen(int type) {
        return getSize(type);
    }

    @DrawableRes
    public static int dp(int type) {
        return getSize(type);
    }

    @DrawableRes
    public static int getPlaceholder(int type) {
        return getSize(type);
    }

    @DrawableRes
    public static int forEntityType(int type) {
        return getSize(type);
    }

    /** A user's avatar; the avatar id does not change the placeholder. */
    @DrawableRes
    public static int forAvatar(String avatarId) {
        return getUserPlaceholder();
    }

    /** "U" is a user, any other entity type a group. */
    @DrawableRes
    public static int forType(String entityType) {
        return "U".equals(entityType) ? getUserPlaceholder() : getGroupPlaceholder();
    }

    @DrawableRes
    public static int getUserPlaceholder() {
        return R.drawable.profile_unisex_round;
    }

    @DrawableRes
    public static int getGroupPlaceholder() {
        return R.drawable.ic_group_list_v2;
    }

    /** The session the profile-picture URLs are signed with; empty before login. */
    public static String getProfilePicSize() {
        return getProfilePicHost();
    }

    public static String getProfilePicHost() {
        String sessionId = LegacyApiBridge.getSessionId();
        return sessionId == null ? "" : sessionId;
    }

    /**
     * Drops the pictures held in memory when the session (account) or a user's picture changes,
     * so no stale one shows; Glide clears its memory cache on the main thread.
     */
    public void invalidate(String newSession) {
        new Handler(Looper.getMainLooper()).post(() -> Glide.get(context).clearMemory());
    }

    /**
     * The session the avatar downloads are signed with, as getProfilePicHost, but null before
     * login, when there is no avatar to fetch.
     */
    public static String getToken() {
        return LegacyApiBridge.getSessionId();
    }

    public String getImageUrl(String sbcode, String md5, String displayName, String userId,
                              boolean jwtSigned, SignedUrls.UrlSignType signType) {
        return SignedUrls.buildUrl(getProfilePicHost(), sbcode, md5, displayName, userId, jwtSigned, signType);
    }

    public String getAvatarUrl(String sbcode, String md5, String displayName, String userId,
                               boolean jwtSigned, SignedUrls.UrlSignType signType) {
        return getImageUrl(sbcode, md5, displayName, userId, jwtSigned, signType);
    }

    /**
     * Loads a chat's picture (a contact's or a group's, by its picture hash) into the chat header,
     * with the user placeholder while it loads and in its place when there is no picture.
     */
    public void loadChatImage(String sbcode, String userId, String displayName, String md5, boolean jwtSigned,
                              ImageView view, SignedUrls.UrlSignType signType, Context context) {
        if (view == null) {
            return;
        }
        String url = getImageUrl(sbcode, md5, displayName, userId, jwtSigned, signType);
        if (url == null) {
            view.setImageResource(getUserPlaceholder());
            return;
        }
        ImageViewGlideKt.loadUrl(view, url, getUserPlaceholder(), false, context, null);
    }

    /**
     * Loads a user's profile picture into a card avatar, by its picture hash, with the user
     * placeholder while it loads (and in its place when the user has no picture). The tree has one
     * user placeholder for every gender.
     */
    public static void loadImage(ImageView view, String sbcode, String profilePicId, String displayName,
                                 String userId, String gender) {
        String url = SignedUrls.buildUrl(getProfilePicHost(), sbcode, profilePicId, displayName, userId,
                true, SignedUrls.UrlSignType.hash);
        if (url == null) {
            view.setImageResource(getUserPlaceholder());
            return;
        }
        ImageViewGlideKt.loadUrl(view, url, getUserPlaceholder(), false, view.getContext(), null);
    }
}
