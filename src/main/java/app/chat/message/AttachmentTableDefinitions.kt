/*
 * Data holder for one attachment: id, optional MD5 and path, plus Int send status and type.
 */
package app.chat.message

data class AttachmentTableDefinitions(

    val id : Int,
    var fileMd5 : String?=null,
    var filePath : String?= null,
    var sendStatus : Int,
    var fileType : Int
)
