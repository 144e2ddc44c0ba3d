package com.renlenix.ui.views

import android.text.Layout

internal fun Layout.textAlignment(): TextAlignment = dominantAlignment(this)

/**
 * An empty layout counts as LEFT; if any two lines resolve differently the result is MIXED.
 */
private fun dominantAlignment(layout: Layout): TextAlignment {
    if (layout.lineCount == 0) return TextAlignment.LEFT
    return (0 until layout.lineCount).mapNotNull { lineIndex ->
        lineAlignment(layout, lineIndex)
    }.distinct().let { alignments ->
        if (alignments.size > 1) TextAlignment.MIXED
        else alignments.firstOrNull() ?: TextAlignment.LEFT
    }
}

private fun lineAlignment(layout: Layout, index: Int): TextAlignment? {
    if (index < 0 || index >= layout.lineCount) return null
    // Any direction other than left-to-right is handled as right-to-left below.
    val isLtr = layout.getParagraphDirection(index) == Layout.DIR_LEFT_TO_RIGHT

    // Get the alignment for the current line.
    val alignment = layout.getParagraphAlignment(index)

    // ALIGN_RIGHT and ALIGN_LEFT are not public constants, so they are matched by name.
    // NORMAL and OPPOSITE depend on the paragraph direction.
    return when {
        // These name checks come before the direction checks, so they win whatever the paragraph
        // direction.
        alignment.name == "ALIGN_RIGHT" -> TextAlignment.RIGHT
        alignment.name == "ALIGN_LEFT" -> TextAlignment.LEFT
        alignment == Layout.Alignment.ALIGN_CENTER -> TextAlignment.CENTER
        isLtr && alignment == Layout.Alignment.ALIGN_NORMAL -> TextAlignment.LEFT
        isLtr && alignment == Layout.Alignment.ALIGN_OPPOSITE -> TextAlignment.RIGHT
        alignment == Layout.Alignment.ALIGN_NORMAL -> TextAlignment.RIGHT     // Right-to-left paragraph: normal means the right side.
        else -> TextAlignment.LEFT                                      // Right-to-left paragraph: opposite means the left side.
    }
}
