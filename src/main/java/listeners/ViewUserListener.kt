package listeners

import com.renlenix.data.modelData.finalEntities.UserProfile

/**
 * Receives the taps on a contact found by a search: the row, and its picture. [isAgenda] tells a
 * contact of the user's agenda from one of the wider network.
 */
interface ViewUserListener {
    fun onUserClick(user: UserProfile, isAgenda: Boolean)
    fun onUserImageClick(user: UserProfile, isAgenda: Boolean)
}
