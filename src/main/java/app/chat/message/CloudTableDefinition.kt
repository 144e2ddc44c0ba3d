/*
 * Data holder that keeps, for each of five item groups (all, image, video, audio, file), an
 * optional data string, an Int timestamp and an Int dirty value, plus an optional sBCode; all data
 * strings default to null.
 */
package app.chat.message

data class CloudTableDefinition(

    val id : Int,
    var dataAllItems: String? = null, // Set to null initially
    var dataImageItems: String? = null,
    var dataVideoItems: String? = null,
    var dataAudioItems: String? = null,
    var dataFileItems: String? = null,
    var timeStampAllItems: Int,
    var timeStampImageItems: Int,
    var timeStampVideoItems: Int,
    var timeStampAudioItems: Int,
    var timeStampFileItems: Int,
    var dirtyAllItems: Int,
    var dirtyImageItems: Int,
    var dirtyVideoItems: Int,
    var dirtyAudioItems: Int,
    var dirtyFileItems: Int,
    var sBCode: String? = null
)
