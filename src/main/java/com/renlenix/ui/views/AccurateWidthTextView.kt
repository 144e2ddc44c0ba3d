package com.renlenix.ui.views

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import com.vanniktech.emoji.EmojiTextView
import kotlin.math.ceil

/**
 * Emoji text view whose width is its widest line rather than the full width its wrapped text was
 * laid out in, so a message bubble hugs the text.
 */
open class AccurateWidthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EmojiTextView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val layout = layout ?: return
        if (layout.lineCount <= 1) return
        val width = ceil(widestLine(layout)).toInt() + compoundPaddingLeft + compoundPaddingRight
        if (width < measuredWidth) setMeasuredDimension(width, measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        val layout = layout
        if (layout == null || layout.lineCount <= 1 || layout.textAlignment() == com.renlenix.ui.views.TextAlignment.LEFT) {
            super.onDraw(canvas)
            return
        }
        // The layout still has the wider width; move its lines back into the narrowed view.
        val left = (0 until layout.lineCount).minOf { layout.getLineLeft(it) }
        canvas.save()
        canvas.translate(-left, 0f)
        super.onDraw(canvas)
        canvas.restore()
    }

    private fun widestLine(layout: Layout): Float =
        (0 until layout.lineCount).maxOf { layout.getLineRight(it) - layout.getLineLeft(it) }
}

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
