/*
 * Adapter for a list of "islands", each either a person sharing a location, shown with a profile
 * picture and distance label, or a map marker entry, shown with a drawable icon. Entries whose
 * emailAlias equals "type_marker_icon" are treated as markers, and the rest as people. The
 * displayed list `users` is sorted by the numeric metersAlias, with the session's own entry moved
 * to the front when it appears exactly once. updateDistances, updateDistancesForUser, reorderUsers
 * and replaceUser change data without any notify call here, so views refresh only when a rebind is
 * triggered elsewhere.
 */
package com.renlenix.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.imageview.ShapeableImageView
import com.renlenix.application.RenleNixApplication
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import com.renlenix.data.volley.ImageSizes
import com.renlenix.database.UserSession
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemUserIslandBinding
import com.renlenix.utils.GeoUtils
import com.renlenix.utils.loadUrl
import kotlin.streams.toList

class UserShareLocationChatAdapter(
    listUsersShareLocation: List<UserShareLocation>,
    private var listener: Listener?
) : RecyclerView.Adapter<UserShareLocationChatAdapter.ViewHolder>() {
    /**
     * Backing list indexed by adapter position; a copy of the constructor list, so later edits to
     * the caller's list do not change what is displayed.
     */
    private var users: ArrayList<UserShareLocation> = ArrayList(listUsersShareLocation)
    /**
     * In the shown code this list is only read and shrunk by removeCurrentUser.
     */
    private var originalUsers: ArrayList<UserShareLocation> = ArrayList(listUsersShareLocation)
    /**
     * Only controls visibility in bindDistanceText; the text is still set while hidden.
     */
    var showDistance = true

    /**
     * Of these callbacks, only onUserClicked is invoked in this class, through notifyItemClicked.
     */
    interface Listener {
        fun onLocationShared(user: UserShareLocation)
        fun onUserClicked(user: UserShareLocation)
    }

    inner class ViewHolder(binding: ItemUserIslandBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        val makiIcon: ShapeableImageView = binding.makiIcon
        val profileImage: ShapeableImageView = binding.profileImage
        val distanceText: AppCompatTextView = binding.distance
        val userBox: ConstraintLayout = binding.container
    }

    /**
     * Returns people first, then markers. People are sorted ascending by metersAlias and then
     * passed through moveOwnUserFirst; markers are sorted the same way. For example, A(500),
     * me(1200) and marker M(300) give [me, A, M]. Null distances sort first, and a non-numeric
     * metersAlias makes toFloat throw NumberFormatException.
     */
    private fun sortAndFilterUsers(users: ArrayList<UserShareLocation>): List<UserShareLocation> {
        val finalUsers = ArrayList<UserShareLocation>()
        val onlyMarkers = users.stream().parallel()
            .filter { it.emailAlias == "type_marker_icon" }
            .toList()
        val filteredUsers = moveOwnUserFirst(
            users.stream().parallel()
                .filter { it.emailAlias != "type_marker_icon" }
                .toList()
                .sortedWith(Comparator { a: UserShareLocation, b: UserShareLocation ->
                    compareValues(a.metersAlias?.toFloat(), b.metersAlias?.toFloat())
                })
        )

        val sortedUsers = onlyMarkers.sortedWith(Comparator { a: UserShareLocation, b: UserShareLocation ->
            compareValues(a.metersAlias?.toFloat(), b.metersAlias?.toFloat())
        })

        finalUsers.addAll(filteredUsers)
        finalUsers.addAll(sortedUsers)
        return finalUsers
    }

    /**
     * Moves the session user to index 0 only when exactly one entry carries that sbcode; with zero
     * or duplicate matches, or an empty list, the order is unchanged. The count check keeps
     * users[0] from being read on an empty list.
     */
    private fun moveOwnUserFirst(users: List<UserShareLocation>): List<UserShareLocation> {
        val result: MutableList<UserShareLocation> = java.util.ArrayList()
        result.addAll(users)
        val me = UserSession(null).getUserId()
        val isThereMyself = users.stream().parallel().filter { it.user?.sbcode == me }
            .count()
        if (isThereMyself == 1L) {
            val sbcode = users[0].user?.sbcode
            if (sbcode != me) {
                val owner = users.stream().parallel()
                    .filter { it.user?.sbcode == me }.toList()[0]
                // remove() drops the first element equal to owner, and add(0, …) reinserts it at
                // the front, so the list length is unchanged.
                result.remove(owner)
                result.add(0, owner)
            }
        }
        return result
    }

    /**
     * Reads the session id on each call, so a change of session shows up on the next bind.
     */
    fun isCurrentUser(sbcode: String): Boolean {
        val session = UserSession(null)
        return session.getUserId() == sbcode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemUserIslandBinding.inflate(
            LayoutInflater.from(
                parent.getContext()
            ), parent, false
        )

        return ViewHolder(binding)
    }

    // region --- bindDistanceText ---
    /** Binds the distance TextView: "me" for the current user, km/m otherwise. */
    private fun bindDistanceText(item: UserShareLocation, holder: ViewHolder) {
        // A missing user or sbcode becomes an empty string before the comparison with the session
        // id.
        val sbcode = item.user?.sbcode ?: ""
        val formattedDistance = if (isCurrentUser(sbcode))
            RenleNixApplication.appContext.getString(R.string.me)
        else
            formatDistance(item.metersAlias)

        holder.distanceText.text = formattedDistance
        if (showDistance) {
            holder.distanceText.visibility = View.VISIBLE
        } else {
            holder.distanceText.visibility = View.GONE
        }
    }
    // endregion

    // region --- bindMarkerIcon ---
    /** Loads either a map-marker icon (type_marker_icon) or a profile picture. */
    private fun bindMarkerIcon(item: UserShareLocation, holder: ViewHolder) {
        // The same target size is used for every profile picture loaded in this method.
        val targetSize = ImageSizes.getSize(7)

        // With a null or empty picture, the icon and image are cleared and the default background
        // is set.
        if (!DisplayFormatUtils.isNullOrEmpty(item.profilePicURLAlias))
        {
            val context = RenleNixApplication.appContext

            // In the marker branch the picture field is parsed with toInt, so a non-numeric value
            // throws NumberFormatException.
            if(item.emailAlias?.contains("type_marker_icon") == true)
            {
                // For markers the picture field holds a drawable resource id
                val iconResId = item.profilePicURLAlias
                if (iconResId != null)
                {
                    holder.makiIcon.visibility = View.VISIBLE
                    holder.profileImage.visibility = View.GONE
                    // setImageResource runs only if the id resolves to a drawable, so an
                    // unresolved id leaves the previous image in place.
                    val drawable = ContextCompat.getDrawable(context, iconResId.toInt())
                    if (drawable != null) holder.makiIcon.setImageResource(iconResId.toInt())

                    holder.distanceText.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.style_item_maker_island
                    )
                }
            }
            else
            {
                // A regular person shows the URL picture; the distance label background switches
                // on userType, with "GPS_TRACKER" getting its own style.
                holder.makiIcon.visibility = View.GONE
                holder.profileImage.visibility = View.VISIBLE
                holder.profileImage.loadUrl(
                    item.profilePicURLAlias ?: "",
                    targetSize,
                    true,
                    context!!,
                    null
                )
                if (item.user?.userType == "GPS_TRACKER")
                    holder.distanceText.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.style_item_gps_tracker
                    )
                else
                    holder.distanceText.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.style_item_island
                    )
            }
        }
        else
        {
            // Both images are cleared so that a recycled holder does not keep the previous entry's
            // picture or icon.
            val context = RenleNixApplication.appContext
            holder.makiIcon.visibility = View.GONE
            holder.makiIcon.setImageDrawable(null)
            holder.profileImage.visibility = View.VISIBLE
            holder.profileImage.setImageDrawable(null)
            holder.distanceText.background = ContextCompat.getDrawable(
                context,
                R.drawable.style_item_island
            )
        }
    }
    // endregion

    // region --- setClickListeners ---
    /** Attaches click listeners to the island, image, and distance text. */
    private fun setClickListeners(holder: ViewHolder, item: UserShareLocation) {
        // Listeners are reattached on every bind, so each lambda holds the item currently bound to
        // this recycled holder.
        holder.userBox.setOnClickListener { notifyItemClicked(item); }
        holder.profileImage.setOnClickListener { notifyItemClicked(item); }
        holder.distanceText.setOnClickListener { notifyItemClicked(item); }
    }
    // endregion


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = users[position]

        bindDistanceText(item, holder)
        bindMarkerIcon(item, holder)
        setClickListeners(holder, item)
    }

    override fun getItemCount(): Int {
        return users.size
    }

    private fun formatDistance(distanceMeters: String?): String {
        return if (distanceMeters != null) {
            val distanceKm = distanceMeters.toDouble() / 1000.0
            // Used only below 1 km, where the remainder equals the whole distance, so 850 stays
            // 850.
            val distanceMt = distanceMeters.toDouble() % 1000

            when {
                distanceKm >= 1 -> {
                    if (distanceKm > 999) {
                        // Distance is larger than 999km
                        "${RenleNixApplication.appContext.getString(R.string.txt_infinite)}"
                    } else if (distanceKm < 100) {
                        // Distance is less than 100km, keep one decimal place
                        val formattedKm =
                            String.format("%.1f", distanceKm)
                                .replace(',', '.')
                        // Check if the formatted string ends with ".0" and remove it
                        if (formattedKm.endsWith(".0")) {
                            "${formattedKm.removeSuffix(".0")}km"
                        } else {
                            "${formattedKm}km"
                        }
                    } else {
                        "${distanceKm.toInt()}km"  // Just show truncated km
                    }
                }
                else -> {
                    "${distanceMt.toInt()}m"  // Show meters below 1km
                }
            }
        } else {
            ""
        }
    }

    /**
     * With a null listener the click is ignored.
     */
    private fun notifyItemClicked(user: UserShareLocation)
    {
        listener?.onUserClicked(user)
    }

    // Method to update the distance of the user with the given id
    fun updateDistances(
        latLng: LatLng,
        id: String?,
        currentLatLng: LatLng
    ) {
        // One distance, from currentLatLng to latLng, is computed and written to every entry whose
        // sbcode equals id; a null id matches entries with no user or sbcode. The list is not
        // re-sorted.
        val distance = GeoUtils.Companion.distanceMeters(currentLatLng, latLng)

        users.stream().parallel().forEach { user ->
            if (user.user?.sbcode == id) {
                user.meters = distance.toString() // Update the distance
            }
        }
    }

    // Method to remove the current user from the list by matching sbcode
    fun removeCurrentUser() {
        // Removes only the first entry matching the session id and notifies with its index from
        // before removal. The same object is also removed from originalUsers if it is there.
        val userSession = UserSession(null)
        val userToRemove = users.stream().parallel().filter { it.user?.sbcode == userSession.userId }.toList()
        if(userToRemove.isNotEmpty())
        {
            val owner = userToRemove[0]
            val displayedIndex = users.indexOf(owner)
            users.remove(owner)
            notifyItemRemoved(displayedIndex)

            val originalIndex = originalUsers.indexOf(owner)
            if (originalIndex != -1) {
                // Verifica que el índice esté dentro del rango válido
                if (originalIndex >= 0 && originalIndex < originalUsers.size) {
                    originalUsers.remove(owner)
                }
            }
        }
    }

    // Method to reorder the users list (e.g., after location change, move current user to top)
    fun reorderUsers(
        reorderCurrentUserToTopList: Boolean,
        sbcodeUser: String
    ) {
        // Sort the list by distance
        val sortedUsers = users.sortedWith(Comparator { a, b ->
            compareValues(
                a.metersAlias?.toFloat(),
                b.metersAlias?.toFloat()
            )
        })

        // sortedUsers is a new list sorted ascending by metersAlias. Every branch below replaces
        // the contents of users in place with it, moving the sbcodeUser entry to the front only
        // when the flag is true, the list is non-empty, that entry is not already first, and it is
        // present.
        if (reorderCurrentUserToTopList) {
            // Move current user to the top
            if (sortedUsers.isNotEmpty() && sortedUsers[0].user?.sbcode != sbcodeUser) { // Check if the top is already the current user
                val currentUserItem =
                    sortedUsers.stream().parallel().filter { it.user?.sbcode == sbcodeUser}.toList()
                // If sbcodeUser is absent, users is only sorted by distance.
                if (currentUserItem.isNotEmpty()) {
                    // Move the current user's item to the top
                    val finalList =
                        sortedUsers.toMutableList().apply {
                            // If sbcodeUser appears more than once, only the first match is moved,
                            // and its duplicates keep their sorted places.
                            remove(currentUserItem[0])
                            add(0, currentUserItem[0])
                        }
                    users.clear()
                    users.addAll(finalList)
                } else {
                    users.clear()
                    users.addAll(sortedUsers)
                }
            } else {
                users.clear()
                users.addAll(sortedUsers)
            }
        } else {
            // Just re-sort the list without moving the current user
            users.clear()
            users.addAll(sortedUsers)
        }
    }

    // Method to replace an old user object with a new one
    fun replaceUser(
        userToReplace: UserShareLocation?,
        newUser: UserShareLocation
    ) {
        // Remove the old user object and add the new one
        if(userToReplace != null)
        {
            // Removal matches by equality. If userToReplace is not in the list, newUser is still
            // appended; if it is null, newUser is not added at all. The whole list is then rebuilt
            // by sortAndFilterUsers.
            users.remove(userToReplace)
            users.add(newUser)
            val finalList = sortAndFilterUsers(users)
            users.clear()
            users.addAll(finalList)
        }
    }

    /**
     * Same test as hasExactlyOneUser: true only for exactly one match, false for none or
     * duplicates.
     */
    fun hasExactlyOneSbcode(sbcode: String): Boolean {
        return users.stream().parallel().filter { it.user?.sbcode == sbcode }.count() == 1L
    }

    fun hasExactlyOneUser(sbcode: String): Boolean {
        val count = users.stream().parallel()
            .filter { it.user?.sbcode == sbcode }
            .count()
        return count == 1L
    }

    // Method to find a specific user
    fun findUserBySbcode(sbcode: String?): UserShareLocation? {
        // Returns the first match, or null if there is none; a null sbcode matches entries whose
        // user or sbcode is null.
        val userShareLocation =
            users.stream().parallel().filter { it.user?.sbcode == sbcode }.toList()
        return if (userShareLocation.isNotEmpty())
            userShareLocation[0]
        else
            null
    }

    fun updateDistancesForUser(latLng: LatLng, sbcodeUser: String) {
        users.stream().parallel().forEach { user ->
            if (user.user?.sbcode?.equals(sbcodeUser) == false &&
                user.latitudeAlias != null && user.longitudeAlias != null) {
                val distance = GeoUtils.Companion.distanceMeters(latLng, LatLng(user.latitudeAlias!!.toDouble(), user.longitudeAlias!!.toDouble()))
                user.meters = distance.toString() // Update the distance
            }
        }
    }
}
