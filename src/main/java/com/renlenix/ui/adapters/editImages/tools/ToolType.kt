package com.renlenix.ui.adapters.editImages.tools

/**
 * The tools of the image editor's bottom row, in the order ToolsAdapter shows them.
 */
enum class ToolType {
    SHAPE, TEXT, EMOJI, FILTER, CROP
}
