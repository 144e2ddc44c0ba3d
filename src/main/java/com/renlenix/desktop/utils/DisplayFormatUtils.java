/*
 * Builds display strings: HTML fragments and hyperlinks, readable byte sizes, joined lists and
 * repeated text. It also converts between JSON text and Java lists or maps and runs a few string
 * checks. Every method is static and keeps no state. Each hyperlink builder fills a MessageFormat
 * pattern with url, font size, font family, hex color, decoration and anchor text, in that
 * argument order.
 */
package com.renlenix.desktop.utils;

import android.graphics.Color;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayFormatUtils {
    /**
     * Returns null for null input, and also for text that is not a valid JSON array, because the
     * exception is caught before the list is created. Elements come back as org.json values, with
     * JSON null as JSONObject.NULL.
     */
    public static List<?> parseJsonList(String jsonString) {
        List<Object> values = null;
        try {
            JSONArray jsonArray = null;
            if (jsonString != null) {
                jsonArray = new JSONArray(jsonString);
            }
            if (jsonArray != null) {
                int len = jsonArray.length();
                values = new ArrayList<>(len);
                for (int i=0;i<len;i++){
                    values.add(jsonArray.get(i));
                }
            } else {
                return values;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return values;
    }

    public static String htmlWrap(String subjectText) {
        return "<html>" + subjectText + "</html>";
    }

    public static String bodyWithFont(String subjectText, String fontName){
        return "<body style=\"font-family: "+fontName+"\"><p>" + subjectText + "</p></body>";
    }

    public static String styledHyperlink(String url, String anchorText, float fontSize, String fontFamily, int color, boolean underline) {
        String textDecoration = underline ? "underline" : "none" ;
        // Only the red, green and blue channels are kept and alpha is dropped, so 0xFF3366CC
        // becomes "#3366cc".
        String htmlColor = String.format("#%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color));

        // fontSize goes through MessageFormat's number formatting, so its text follows the default
        // locale.
        return MessageFormat.format("<a href=\"{0}\" style=\"font:{1}pt {2};color:{3};text-decoration:{4}\">{5}</a>",
                url, fontSize, fontFamily, htmlColor, textDecoration, anchorText);
    }

    public static String iconHyperlink(String url, String anchorText, float fontSize, String fontFamily, int color, boolean underline, URL icon) {
        String textDecoration = underline ? "underline" : "none" ;
        String template;
        if (icon != null) {
            // The icon URL is joined into the pattern text rather than passed as an argument, so
            // MessageFormat parses it as pattern. The &nbsp; appended next separates the icon from
            // the anchor text.
            template =  "<a href=\"{0}\" style=\"font:{1}pt {2};color:{3};text-decoration:{4}\"><img src=\""+icon+"\" border=\"0\" />";
        } else {
            template =  "<a href=\"{0}\" style=\"font:{1}pt {2};color:{3};text-decoration:{4}\">";
        }
        template += "&nbsp;{5}</a>";
        String htmlColor = String.format("#%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color));

        return MessageFormat.format(template, url, fontSize, fontFamily, htmlColor, textDecoration, anchorText);
    }

    public static String formatBytes(long bytes) {
        if (bytes <= 0) return "0 bytes";
        final String[] units = new String[] { "bytes", "KB", "MB", "GB", "TB" };

        // digitGroups is the integer part of the base-1024 logarithm and picks the unit. 1536
        // gives about 1.06, so 1 and "1.5 KB"; 500 gives 0 and "500 bytes".
        int digitGroups = (int) (Math.log10(bytes)/Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(bytes/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static String joinObjects(String joiner, List<?> objects) {
        StringBuilder builder = new StringBuilder();

        boolean first = true;
        for (Object object : objects) {
            if (!first) {
                builder.append(joiner);
            }
            first = false;
            // Elements must be non-null because toString is called on each one; an empty list
            // gives "".
            builder.append(object.toString());
        }

        return builder.toString();
    }

    public static String toJsonArray(List<String> items) {
        JSONArray json = new JSONArray(items);

        return json.toString();
    }

    public static String toJsonObject(Map<String, String> items) {
        JSONObject json = new JSONObject(items);

        return json.toString();
    }

    public static String hyperlink(String url, String anchorText) {
        return MessageFormat.format("<a href=\"{0}\">{1}</a>", url, anchorText);
    }

    public static boolean isDigits(String password) {
        try {
            // A null argument throws inside matches and is caught, giving false. The empty string
            // is also false, because at least one digit is required.
            return password.matches("^[0-9]+$");
        } catch (Exception e) {
            return false;
        }
    }

    public static  boolean isNullOrEmpty(String subjectText) {
        return subjectText == null || subjectText.isEmpty();
    }

    public static String stripAccents(String string) {
        // NFD splits each accented letter into its base letter plus combining marks, which the
        // regex then removes, so "é" becomes "e".
        return Normalizer.normalize(string, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }


    public static String repeat(String tab, int i) {
        String s = "";
        // A count of zero or less returns "".
        for (int j = 0; j < i; j++) {
            s += tab;
        }

        return s;
    }
}
