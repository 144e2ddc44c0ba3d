/*
 * Pairs an action string with an untyped payload that is null unless supplied.
 */
package app.collection.data

data class CloudAttachmentActionData(
    val action : String,
    val data : Any ?= null
)
