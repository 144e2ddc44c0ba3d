/*
 * Holds a conference's room ID, name, server URL and port as strings, plus optional error details.
 */
package app.data.model

import app.error.ErrorData

data class GetMultiConferenceDetailsData(val roomID: String, val roomName: String, val serverURL: String, val serverPort: String,
                                         val errorData: ErrorData? = null)
