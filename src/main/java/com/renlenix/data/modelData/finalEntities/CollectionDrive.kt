package com.renlenix.data.modelData.finalEntities

/**
 * Immutable; items and size are plain Ints with no unit or range enforced here.
 */
data class CollectionDrive(
	val name : String,
	val type : CollectionType,
	val items : Int,
	val size : Int
) {
	// The names the screens read the fields by.
	val nameValue get() = name
	val typeValue get() = type
	val itemsValue get() = items
}
