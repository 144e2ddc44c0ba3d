/*
 * Declares a single suspend call whose result reaches the given ResultCallback.
 */
package api

import callback.ResultCallback

interface SessionApi {
    suspend fun getCompanyPolicy(callback: ResultCallback)
}
