package app.chat.message

/**
 * One row of the D3 targets table: a phone key.
 */
data class D3Target(
    val id: Int,
    var phoneKey: String? = null
)
