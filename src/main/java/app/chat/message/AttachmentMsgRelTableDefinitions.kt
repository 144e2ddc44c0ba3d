/*
 * Data holder linking an optional message id string to an Int attachment row id.
 */
package app.chat.message

data class AttachmentMsgRelTableDefinitions(
    val id : Int,
    var messageId : String?=null,
    var attachRowId : Int
)
