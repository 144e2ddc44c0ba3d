package com.renlenix.data.modelData.finalEntities;

import android.content.Context;

/**
 * Menu option entry: badge and icon are optional and may be null; use hasBadge and hasIcon before
 * reading them.
 */
public class OptionItem {
    public final String key;
    public final int labelResId;               // texto
    public final Badge badge;      // opcional
    public final Icon2 icon;        // opcional

    public OptionItem(String key, int labelResId, Badge badge, Icon2 icon) {
        this.key = key;
        this.labelResId = labelResId;
        this.badge = badge;
        this.icon = icon;
    }

    public String getLabel(Context context) {
        // The resource is resolved at call time, so the text follows the given context's
        // configuration.
        return context.getString(labelResId);
    }

    public boolean hasIcon(){
        return icon != null;
    }

    public boolean hasBadge(){
        return badge != null;
    }

    /**
     * visible is separate from count, so a badge can exist while hidden.
     */
    static public class Badge {
        public final int count;
        public final boolean visible;

        public Badge(int count, boolean visible) {
            this.count = count;
            this.visible = visible;
        }
    }

    static public class Icon2 {
        public final int resId;

        public Icon2(int resId) {
            this.resId = resId;
        }
    }
}
