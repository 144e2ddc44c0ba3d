/*
 * Describes a YouTube link item. parseMetadata registers url, title, description, playtime,
 * creator and view count from the nested "attachmentMetadata" string. The static helpers pull a
 * video id out of a link with a regular expression and turn it into a fixed thumbnail URL.
 * getAlbumArtUrl chains them on the stored url, so no session is needed.
 */
package com.renlenix.desktop.comms.cloud;

import com.renlenix.desktop.utils.DisplayFormatUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class YouTubeAttachment extends CloudItem {
    /**
     * The lookbehinds keep the prefix out of the match, so m.group() is the id alone. For example,
     * "watch?v=abc_1-X&t=5" gives "abc_1-X", stopping at "&", and "youtu.be/xyz9" gives "xyz9".
     */
    private static final String VIDEO_ID_PATTERN = "(?<=v(=|/))([-a-zA-Z0-9_]+)|(?<=youtu.be/)([-a-zA-Z0-9_]+)";

    public YouTubeAttachment() {
    }

    public static String extractVideoId(final String url) {
        if (url != null) {
            final Pattern p = Pattern.compile(VIDEO_ID_PATTERN);
            final Matcher m = p.matcher(url);
            // Only the first match in the string is used; no match gives null.
            if (m.find()) {
                return m.group();
            }
        }

        return null;
    }

    public static String buildThumbnailUrl(String videoId) {
        // There is no null check here; String.format would write "null" into the path, so
        // extractThumbnailUrl calls it only after an id was found.
        return String.format("http://img.youtube.com/vi/%s/mqdefault.jpg", videoId);
    }

    public static String extractThumbnailUrl(String url) {
        final String videoId = extractVideoId(url);

        if (videoId != null) {
            return buildThumbnailUrl(videoId);
        } else {
            return null;
        }
    }

    @Override
    public String getOriginalName() {
        final String title = (String)metadata.get("title");

        // An empty title counts as missing, so the type name is shown instead.
        return DisplayFormatUtils.isNullOrEmpty(title) ? getTypeName() : title;
    }

    @Override
    public String getAlbumArtUrl(String sessionId) {
        return metadata == null ? null : extractThumbnailUrl((String)metadata.get("url"));
    }

    @Override
    protected void parseMetadata(String response) {
        try {
            final MetadataReader r = new MetadataReader(response);
            r.addStringField("url");
            r.addStringField("title");
            r.addStringField("description");
            r.addStringField("playtime");
            r.addStringField("creator");
            // The view count is the only numeric field; every other field is registered as a
            // string.
            r.addIntField("views");
        } catch (JSONException e) { /* Ignore */ }
    }

    public YouTubeAttachment(final String json) throws NullPointerException, IllegalArgumentException, JSONException {
        super(json);

        final JSONObject object = new JSONObject(json);
        parseMetadata(object.getString("attachmentMetadata"));
    }

    public String getDescription() {
        return (String)metadata.get("description");
    }

    public String getPlaytime() {
        return (String)metadata.get("playtime");
    }

    public String getRawTitle() {
        return (String)metadata.get("title");
    }

    public String getUrl() {
        return (String)metadata.get("url");
    }

    @Override
    public String getFormat() {
        return null;
    }

    @Override
    public boolean isAudio() {
        return true;
    }
}
