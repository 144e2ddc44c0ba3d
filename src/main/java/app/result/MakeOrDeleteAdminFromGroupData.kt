/*
 * Holds strings for contacts whose admin change failed; empty by default.
 */
package app.result

data class MakeOrDeleteAdminFromGroupData(
    val errorContactsNotMakeOrDeleteAdmin: List<String> = emptyList(),
)
