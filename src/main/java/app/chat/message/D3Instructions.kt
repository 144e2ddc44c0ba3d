package app.chat.message

/**
 * One row of the D3 instructions table, as D3InstructionsMapper reads and writes it.
 */
data class D3Instructions(
    val id: Int,
    var permission: Int,
    var maxTargets: Int,
    var permissionMessage: String? = null,
    var moreDetailsMessage: String? = null,
    var instructionsSet: Int,
    var loginRetries: Int,
    var fullAgenda: String? = null,
    var filteredAgenda: String? = null
)
