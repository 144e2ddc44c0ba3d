// Stand-in for com.vanniktech.emoji.ios.IosEmojiProvider (vanniktech emoji-ios, not served by any
// registry), built on the served emoji-android core. The real provider draws Apple's emoji artwork,
// which is not available; this one offers the emoji of the Unicode blocks below in the same eight
// categories and draws each with the system emoji font. Skin-tone variants are not offered.
package com.vanniktech.emoji.ios;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.vanniktech.emoji.Emoji;
import com.vanniktech.emoji.EmojiAndroidProvider;
import com.vanniktech.emoji.EmojiCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IosEmojiProvider implements EmojiAndroidProvider {

    /** Name, tab icon and code point ranges (first, last) of each category. */
    private static final Object[][] CATEGORIES = {
            {"Faces", android.R.drawable.star_big_on, new int[]{0x1F600, 0x1F64F, 0x1F910, 0x1F92F, 0x1F970, 0x1F97A}},
            {"Nature", android.R.drawable.ic_menu_gallery, new int[]{0x1F400, 0x1F43F, 0x1F330, 0x1F344}},
            {"Food", android.R.drawable.ic_menu_myplaces, new int[]{0x1F345, 0x1F37F}},
            {"Activities", android.R.drawable.ic_media_play, new int[]{0x1F380, 0x1F3CA}},
            {"Travel", android.R.drawable.ic_menu_directions, new int[]{0x1F680, 0x1F6C5}},
            {"Objects", android.R.drawable.ic_menu_edit, new int[]{0x1F4A1, 0x1F4FC}},
            {"Symbols", android.R.drawable.ic_menu_info_details, new int[]{0x1F493, 0x1F49F, 0x1F500, 0x1F53D}},
            {"Flags", android.R.drawable.ic_menu_mapmode, new int[]{0x1F3C1, 0x1F3C1, 0x1F3F3, 0x1F3F4, 0x1F6A9, 0x1F6A9}},
    };

    private final EmojiCategory[] categories;
    private final Map<EmojiCategory, Integer> icons = new HashMap<>();

    public IosEmojiProvider() {
        categories = new EmojiCategory[CATEGORIES.length];
        for (int i = 0; i < CATEGORIES.length; i++) {
            Category category = new Category((String) CATEGORIES[i][0], (int[]) CATEGORIES[i][2]);
            categories[i] = category;
            icons.put(category, (Integer) CATEGORIES[i][1]);
        }
    }

    @Override
    public EmojiCategory[] getCategories() {
        return categories;
    }

    @Override
    public void release() {
    }

    @Override
    public int getIcon(EmojiCategory emojiCategory) {
        Integer icon = icons.get(emojiCategory);
        return icon != null ? icon : android.R.drawable.star_big_on;
    }

    @Override
    public Drawable getDrawable(Emoji emoji, Context context) {
        return new TextEmojiDrawable(emoji.getUnicode());
    }

    private static final class Category implements EmojiCategory {

        private final Map<String, String> names;
        private final List<Emoji> emojis = new ArrayList<>();

        Category(String name, int[] ranges) {
            names = Collections.singletonMap("en", name);
            for (int r = 0; r < ranges.length; r += 2) {
                for (int codePoint = ranges[r]; codePoint <= ranges[r + 1]; codePoint++) {
                    emojis.add(new UnicodeEmoji(new String(Character.toChars(codePoint))));
                }
            }
        }

        @Override
        public List<Emoji> getEmojis() {
            return emojis;
        }

        @Override
        public Map<String, String> getCategoryNames() {
            return names;
        }
    }

    private static final class UnicodeEmoji implements Emoji, Parcelable {

        private final String unicode;

        UnicodeEmoji(String unicode) {
            this.unicode = unicode;
        }

        @Override
        public Emoji getBase() {
            return this;
        }

        @Override
        public String getUnicode() {
            return unicode;
        }

        @Override
        public List<String> getShortcodes() {
            return Collections.emptyList();
        }

        @Override
        public List<Emoji> getVariants() {
            return Collections.emptyList();
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof UnicodeEmoji && ((UnicodeEmoji) other).unicode.equals(unicode);
        }

        @Override
        public int hashCode() {
            return unicode.hashCode();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(unicode);
        }

        public static final Creator<UnicodeEmoji> CREATOR = new Creator<UnicodeEmoji>() {
            @Override
            public UnicodeEmoji createFromParcel(Parcel source) {
                return new UnicodeEmoji(source.readString());
            }

            @Override
            public UnicodeEmoji[] newArray(int size) {
                return new UnicodeEmoji[size];
            }
        };
    }

    /** Draws the emoji's text with the system font, sized to the drawable's bounds. */
    private static final class TextEmojiDrawable extends Drawable {

        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TextEmojiDrawable(String text) {
            this.text = text;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            paint.setTextSize(bounds.height() * 0.8f);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, bounds.exactCenterX(), baseline, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
