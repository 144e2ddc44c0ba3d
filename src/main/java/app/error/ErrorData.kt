/*
 * Holds an error code, a message and a payload, and only the code stays writable after
 * construction.
 */
package app.error

import app.messages.ErrorResponse

data class ErrorData constructor(
    private var code: Int = 0,
    private val message: String? = null,
    private val payload: String? = null
) {
    var codeValue: Int
        get() = this.code
        set(value) {
            this.code = value
        }

    val messageText
        get() = this.message

    val payloadData
        get() = this.payload

    /**
     * Returns a new instance and leaves this one unchanged.
     */
    fun fromError(error: ErrorResponse): ErrorData {
        return ErrorData(error.code, error.message, error.payload)
    }
}
