package com.renlenix.data.modelData.finalEntities

/**
 * One predefined chat background in the picker: its code ([id]), the preview drawable and the
 * title shown beside it. The chat applies it as "#" + [hexColor].
 */
data class BackgroundEntity(
    val id: String,
    val iconRes: Int,
    val title: String,
    var isSelected: Boolean = false
) {
    val hexColor: String
        get() = id
}
