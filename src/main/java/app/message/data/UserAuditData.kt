/*
 * Pairs nullable audit data with a required, non-null HeaderType.
 */
package app.message.data

data class UserAuditData(
    val messageUseData: MessageAuditData?,
    val type: HeaderType
)
