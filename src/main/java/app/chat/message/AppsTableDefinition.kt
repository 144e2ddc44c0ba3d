/*
 * Plain data holder pairing an id and an Int timestamp with optional JSON text.
 */
package app.chat.message

data class AppsTableDefinition(
    val id : Int,
    var timeStamp : Int,
    var json : String?=null
)
