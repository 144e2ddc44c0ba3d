/*
 * Holds a password update outcome: a success flag and an optional text message.
 */
package app.result

data class UpdatePasswordData(val isSuccess: Boolean, val msgError: String? = "")
