/*
 * Alignment of laid-out text lines; MIXED means the lines disagree.
 */
package com.renlenix.ui.views

enum class TextAlignment {
    LEFT, CENTER, RIGHT, MIXED
}
