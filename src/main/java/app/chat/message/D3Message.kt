package app.chat.message

/**
 * One row of the D3 messages table: the message text for a country code.
 */
data class D3Message(
    val id: Int,
    var countryCode: String? = null,
    var message: String? = null
)
