/*
 * Holds one search entry whose five fields are all nullable strings defaulting to null.
 */
package app.chat.message

data class SearchTableDefinition(
    var name: String? = null,
    var sBCode: String? = null,
    var aboutMe: String? = null,
    var type: String? = null,
    var picMd5: String? = null
)
