/*
 * Lists the four states a contact request result can report.
 */
package app.result

enum class RequestStatus {
    Success, Pending, Error, Delete
}
