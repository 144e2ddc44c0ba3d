/*
 * Three header kinds; UserAuditData tags each audit entry with one of them.
 */
package app.message.data

enum class HeaderType {
    HeaderRead, HeaderReception, User
}
