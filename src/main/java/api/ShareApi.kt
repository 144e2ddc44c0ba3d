/*
 * Declares invitation calls; acceptInvitation takes six positional non-null Strings, so argument
 * order matters.
 */
package api

import callback.ResultCallback

interface ShareApi {
    suspend fun requestSBInvitation(email: String, token: String, callback: ResultCallback)
    suspend fun acceptInvitation(email: String, name: String, lastName: String, oldPassword: String, newPassword: String, about: String, callback: ResultCallback)
}
