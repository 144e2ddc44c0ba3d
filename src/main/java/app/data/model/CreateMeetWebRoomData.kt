/*
 * Holds a web meeting room's URL and PIN, plus optional error details.
 */
package app.data.model

import app.error.ErrorData

data class CreateMeetWebRoomData(val url: String, val pin: String,
                                 val errorData: ErrorData? = null)
