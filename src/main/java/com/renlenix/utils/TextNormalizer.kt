package com.renlenix.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import org.json.JSONArray

/**
 * Cleans the text the user types or the server sends before it is stored, sent or compared:
 * trimmed, with runs of spaces collapsed and, for single-line values such as names, line breaks
 * turned into spaces.
 */
object TextNormalizer {

    @JvmStatic
    fun normalize(text: String?): String = normalize(text, true)

    @JvmStatic
    fun normalize(text: String?, singleLine: Boolean): String {
        if (text == null) return ""
        val lines = text.replace("\r\n", "\n").replace('\r', '\n').split('\n')
            .map { it.replace(Regex("[ \\t\\u00A0]+"), " ").trim() }
        return if (singleLine) {
            lines.filter { it.isNotEmpty() }.joinToString(" ")
        } else {
            lines.joinToString("\n").trim()
        }
    }

    /**
     * The text to show in a title or label: normalized (single-line when [maxLines] is 1) and set
     * at the label's text size times [scale].
     */
    @JvmStatic
    @JvmOverloads
    fun normalize(text: String?, textSize: Float, scale: Float, maxLines: Int = 1): CharSequence {
        val spannable = SpannableString(normalize(text, maxLines == 1))
        spannable.setSpan(AbsoluteSizeSpan((textSize * scale).toInt()), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /** The value to send for an optional profile field: normalized, or "" for null. */
    @JvmStatic
    fun getConvenientString(text: String?): String = normalize(text)

    @JvmStatic
    fun hasMinimumLength(text: String?, minimum: Int): Boolean = text != null && text.length >= minimum

    @JvmStatic
    fun countOccurrences(text: String?, c: Char): Int = text?.count { it == c } ?: 0

    /** Shared texts joined one per line; null when there is none. */
    @JvmStatic
    fun joinTexts(first: String?, texts: List<String?>?): String? {
        val parts = ArrayList<String>()
        if (!first.isNullOrEmpty()) parts.add(first)
        texts?.forEach { if (!it.isNullOrEmpty()) parts.add(it) }
        return if (parts.isEmpty()) null else parts.joinToString("\n")
    }

    /**
     * The numbers of a JSON array of "country-national" strings, each with every character but
     * the digits and the dash removed, without empty or repeated entries.
     */
    @JvmStatic
    fun normalizePhones(json: String?): ArrayList<String> {
        val phones = ArrayList<String>()
        if (json.isNullOrEmpty()) return phones
        val array = JSONArray(json)
        for (i in 0 until array.length()) {
            val phone = array.optString(i).filter { it.isDigit() || it == '-' }
            if (phone.isNotEmpty() && !phones.contains(phone)) phones.add(phone)
        }
        return phones
    }

    /** The class name without its package. */
    @JvmStatic
    fun simpleName(className: String): String = className.substring(className.lastIndexOf('.') + 1)
}
