package api

import callback.ResultCallback

interface ShareApi {
    suspend fun shareWithUser(resourceId: String, visibility: String, calendarId: ResultCallback)
    /**
     * Six String arguments in a row, so pass them by name to keep their order.
     */
    suspend fun shareWithLink(audioKey: String, artistName: String, geo: String, source: String, confidence: String, userId: String, allowGuest: ResultCallback)
}
