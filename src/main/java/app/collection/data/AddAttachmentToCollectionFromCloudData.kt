/*
 * Holds cloud items for attaching to a collection; the list is nullable and defaults to empty.
 */
package app.collection.data

import com.renlenix.desktop.comms.cloud.CloudItem

data class AddAttachmentToCollectionFromCloudData (
    val listAttachments: List<CloudItem>? = listOf()
)
