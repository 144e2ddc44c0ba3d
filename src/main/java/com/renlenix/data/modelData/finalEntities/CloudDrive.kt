/*
 * Holds granted and used storage in megabytes, fixed once built, beside nullable collections and
 * pages that can be reassigned.
 */
package com.renlenix.data.modelData.finalEntities

import app.messages.PageSet

data class CloudDrive(
	var collections: List<CollectionDrive>?,
	val storageGrantedMegabytes: Int,
	val storageUsedMegabytes: Int,
	var pages: PageSet?
) {
	// The names the screens read the fields by.
	val collectionsValue get() = collections
	val storageGrantedMegabytesValue get() = storageGrantedMegabytes
	val storageUsedMegabytesValue get() = storageUsedMegabytes
	/**
	 * The getter rereads pages on each call, so reassignments show through.
	 */
	val pagesValue get() = pages
}
