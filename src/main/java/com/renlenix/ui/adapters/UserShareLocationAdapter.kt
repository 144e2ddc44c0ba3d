/*
 * Feeds a RecyclerView of people and map marker items that share their location. It keeps the full
 * list in allUsers and the shown subset in filteredUsers, whose indexes are the adapter positions.
 * The host pushes state in through setUserLocation, setBearing, setRegion and setUsers. Binding
 * then computes each row's distance from the own position, places a direction pointer for items
 * outside the visible region, and writes a normalised meter value back into the item, which later
 * sorting reads. sortAndRefresh and updateUser regroup the lists with non-marker users before
 * marker items, each group ordered by distance, and the text filter narrows filteredUsers by an
 * accent- and case-insensitive name match.
 */
package com.renlenix.ui.adapters

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.ThemeUtils
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import com.renlenix.data.volley.ImageSizes
import com.renlenix.database.UserSession
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemRealTimeLocationV2Binding
import com.renlenix.ui.activities.LocationRealTimeActivity
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.GeoUtils
import com.renlenix.utils.ImageLoader
import com.renlenix.utils.loadUrl
import com.vanniktech.emoji.EmojiTextView
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.streams.toList
import org.apache.commons.lang3.StringUtils

class UserShareLocationAdapter(
    listUsersShareLocation: List<UserShareLocation>,
    private var listener: UserActionListener?,
    private val context: Context
) : RecyclerView.Adapter<UserShareLocationAdapter.UserShareLocationViewHolder>(),
    ImageLoader.ImageLoaderCompanion.LoadCallback, Filterable {

    /**
     * A failed profile image load only triggers a network-connection check; nothing on the row is
     * changed here.
     */
    override fun onLoadFailed(url: String, imageView: ImageView, animate: Boolean) {
        ActivityOrFragmentsUtils.hasNetworkConnection(RenleNixApplication.getAppContext())
    }

    /**
     * Image size reports are ignored by this adapter.
     */
    override fun onSizeKnown(isWide: Boolean, resolution: String) { }

    /**
     * Every item known to the adapter; filtering, lookups and sorting all read from this list.
     */
    private val allUsers = ArrayList(listUsersShareLocation)
    /**
     * The items actually shown; getItemCount and onBindViewHolder index into it, so it must be
     * changed together with a notify call.
     */
    private val filteredUsers = ArrayList(listUsersShareLocation)
    /**
     * Polygon of the visible map area; items whose point falls outside it get a direction pointer.
     */
    private val region = mutableListOf<LatLng>()
    /**
     * Own position; while it is null, rows show a distance of "0 m" and the pointer position is
     * not recomputed.
     */
    private var userLocation: LatLng? = null
    /**
     * Map rotation subtracted from the bearing to each item so the pointer angle matches the
     * rotated map.
     */
    private var bearing: Float = 0f
    /**
     * Selects both the sort key (metersAlias for ForMe, metersPointerAlias otherwise) and which
     * distance pair applyTextStyles emphasises.
     */
    var typeFilter: LocationRealTimeActivity.Options.TargetType = LocationRealTimeActivity.Options.TargetType.ForMe
    var showDistanceLabel: Boolean = false

    interface UserActionListener {
        fun onUserClick(user: UserShareLocation)
        fun onProfileImageClick(user: UserShareLocation)
    }

    /**
     * Caches the row's views once per inflated layout so binding does not look them up again.
     */
    inner class UserShareLocationViewHolder(binding: ItemRealTimeLocationV2Binding) : RecyclerView.ViewHolder(binding.root) {
        val distancePerson: EmojiTextView = binding.txtDistancePerson
        val distancePersonMedide: EmojiTextView = binding.txtDistancePersonMedide
        val distancePointer: EmojiTextView = binding.txtDistancePointer
        val distancePointerMedide: EmojiTextView = binding.txtDistancePointerMedide
        val profileImage: ImageView = binding.profileImage
        val namePerson: EmojiTextView = binding.txtNamePerson
        val timeReportPerson: EmojiTextView = binding.txtTimeReportPerson
        val batteryIcon: ImageView = binding.iconPorcentBatery
        val root: RelativeLayout = binding.container
        val profileImageHelper: FrameLayout = binding.profileImageHelper
        val directionPointer: ImageView = binding.directionPointer
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserShareLocationViewHolder {
        val binding = ItemRealTimeLocationV2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserShareLocationViewHolder(binding)
    }

    /**
     * The order matters: setDistanceText stores the locally computed distance in
     * metersPointerAlias, which later sorting uses, so an item is only ordered correctly by that
     * key after it has been bound at least once.
     */
    override fun onBindViewHolder(holder: UserShareLocationViewHolder, position: Int) {
        val user = filteredUsers[position]
        val distancePair = getDistanceTo(user)
        updateMarkerPosition(user, holder)
        setDistanceText(distancePair, user, context)
        val metersPair = parseDistancePair(user.metersAlias)

        // Items whose emailAlias is "type_marker_icon" are map markers rather than people and are
        // drawn without battery, time or a loaded picture.
        if (user.emailAlias.equals("type_marker_icon")) {
            bindMarkerItem(user, holder, context, metersPair, distancePair)
        } else {
            bindUserItem(user, holder, context, metersPair, distancePair)
        }

        // Runs after the bind helpers, so it overrides the VISIBLE that setTextPairVisible forces
        // on distancePerson.
        if(showDistanceLabel){
            holder.distancePerson.visibility = View.VISIBLE
            holder.distancePersonMedide.visibility = View.VISIBLE
        }else{
            holder.distancePerson.visibility = View.INVISIBLE
            holder.distancePersonMedide.visibility = View.VISIBLE
        }
        applyTextStyles(holder, context)

        // Listeners are reset on every bind because the holder is recycled for other items.
        holder.root.setOnClickListener { onUserClicked(this, user, it) }
        holder.profileImage.setOnClickListener { onProfileClicked(this, user, it) }
    }

    /**
     * Rotates the pointer around the profile picture toward the item: the bearing from the own
     * position to the item, minus the map bearing, is turned into an x/y offset inside
     * profileImageHelper.
     */
    private fun updateMarkerPosition(user: UserShareLocation?, holder: UserShareLocationViewHolder) {
        GeoUtils.Companion.let { geoUtils ->
            if (user?.latitudeAlias != null && user.longitudeAlias != null && userLocation != null) {
                val markerPos = LatLng(user.latitudeAlias!!.toDouble(), user.longitudeAlias!!.toDouble())
                val angleRad = geoUtils.bearing(userLocation!!, markerPos)
                val adjustedAngle = geoUtils.adjustAngleToRadians((angleRad - bearing).toDouble())
                val offset = geoUtils.computeMarkerOffset(
                    holder.profileImageHelper.width,
                    holder.profileImageHelper.height,
                    holder.profileImage.width,
                    holder.directionPointer.width,
                    holder.directionPointer.height,
                    adjustedAngle
                )
                // Sizes come from the current layout of the recycled views, so the offset reflects
                // whatever size they have at bind time.
                holder.directionPointer.x = offset.first.toFloat()
                holder.directionPointer.y = offset.second.toFloat()
            }
        }
        // The pointer is only shown for users outside the visible region
        holder.directionPointer.visibility = View.GONE
        if (isInsideRegion(user)) {
            holder.directionPointer.visibility = View.GONE
        } else {
            holder.directionPointer.visibility = View.VISIBLE
        }
    }


    /**
     * Returns false when either coordinate is missing, so such items get a visible pointer.
     */
    private fun isInsideRegion(user: UserShareLocation?): Boolean {
        return user?.latitudeAlias?.let { lat ->
            user.longitudeAlias?.let { lng ->
                val point = LatLng(lat.toDouble(), lng.toDouble())
                return GeoUtils.Companion.isPointInRegion(point, region);
            }
        } ?: false
    }

    /**
     * Example: with own position set and the item 1500 meters away, formatDistance receives
     * "1500.0" (or the float's string form) and returns the value and unit pair used in the row.
     */
    private fun getDistanceTo(user: UserShareLocation?): Pair<String, String> {
        return if (user?.latitudeAlias != null && user.longitudeAlias != null && userLocation != null) {
            val userPos = LatLng(user.latitudeAlias!!.toDouble(), user.longitudeAlias!!.toDouble())
            val meters = GeoUtils.Companion.distanceMeters(userLocation!!, userPos)
            parseDistancePair(meters.toString())
        } else {
            "0" to "m"
        }
    }

    private fun parseDistancePair(raw: String?): Pair<String, String> {
        return GeoUtils.Companion.formatDistance(raw)
    }

    /**
     * Converts the displayed pair back into plain meters for sorting. Example: ("1.5", "km") gives
     * 1500.0 stored as "1500.0"; the infinite label maps to 9999999 so such items sort last. A
     * first value that is neither the infinite label nor a number makes toFloat throw.
     */
    private fun setDistanceText(distancePair: Pair<String, String>, user: UserShareLocation, context: Context) {
        val normalizedValue = when {
            distancePair.first == context.getString(R.string.txt_infinite) -> 9999999f
            distancePair.second == "km" -> distancePair.first.toFloat() * 1000
            else -> distancePair.first.toFloat()
        }
        user.metersPointerAlias = normalizedValue.toString()
    }

    /**
     * The emphasised pair (primary colour, bold) is the one that matches the active sort key: the
     * metersAlias pair for ForMe, the locally computed pointer pair otherwise. Every property is
     * set in both branches because recycled rows keep the previous styling.
     */
    private fun applyTextStyles(holder: UserShareLocationViewHolder, context: Context) {
        if (typeFilter == LocationRealTimeActivity.Options.TargetType.ForMe) {
            holder.distancePerson.apply {
                setTextColor(ThemeUtils.getColorPrimary(context))
            }
            holder.distancePersonMedide.apply {
                setTextColor(ThemeUtils.getColorPrimary(context))
                setTypeface(null, Typeface.BOLD)
            }
            holder.distancePerson.setTypeface(null, Typeface.BOLD)
            holder.distancePointer.setTextColor(context.getColor(R.color.primary_info_color))
            holder.distancePointerMedide.setTextColor(context.getColor(R.color.primary_info_color))
            holder.distancePointer.setTypeface(null, Typeface.NORMAL)
            holder.distancePointerMedide.setTypeface(null, Typeface.NORMAL)
        } else {
            holder.distancePerson.apply {
                setTextColor(context.getColor(R.color.primary_info_color))
                setTypeface(null, Typeface.NORMAL)
            }
            holder.distancePersonMedide.apply {
                setTextColor(context.getColor(R.color.primary_info_color))
                setTypeface(null, Typeface.NORMAL)
            }
            holder.distancePointer.apply {
                setTextColor(ThemeUtils.getColorPrimary(context))
                setTypeface(null, Typeface.BOLD)
            }
            holder.distancePointerMedide.apply {
                setTextColor(ThemeUtils.getColorPrimary(context))
                setTypeface(null, Typeface.BOLD)
            }
        }
    }

    /**
     * Battery and report time are hidden for markers and the name comes from identifierAlias.
     */
    private fun bindMarkerItem(user: UserShareLocation?, holder: UserShareLocationViewHolder, context: Context, metersPair: Pair<String,String>, distancePair: Pair<String,String>) {
        user?.let {item ->
            holder.batteryIcon.visibility = View.GONE
            holder.timeReportPerson.visibility = View.GONE
            setNameText(holder.namePerson, item.identifierAlias ?: "")
            // For markers the picture field holds a drawable resource id
            item.profilePicURLAlias?.let { resId ->
                ContextCompat.getDrawable(context, resId.toInt())?.let {
                    holder.profileImage.setImageResource(resId.toInt())
                    // The small padding is specific to marker icons; bindUserItem sets it back to
                    // zero for recycled rows.
                    holder.profileImage.setPadding(4,4,4,4)
                }
            }
            setTextPairVisible(holder.distancePerson, holder.distancePersonMedide, metersPair)
            setTextPair(holder.distancePointer, holder.distancePointerMedide, distancePair)
            setBatteryIcon(holder.batteryIcon, item.batteryAlias?.toFloat() ?: 0f, false, context)
        }
    }

    private fun bindUserItem(user: UserShareLocation?, holder: UserShareLocationViewHolder, context: Context, metersPair: Pair<String,String>, distancePair: Pair<String,String>) {
        user?.let {item->
            holder.batteryIcon.visibility = View.VISIBLE
            holder.timeReportPerson.visibility = View.VISIBLE
            holder.profileImage.setPadding(0,0,0,0)
            val size = ImageSizes.getImageSize(7)
            holder.profileImage.loadUrl(item.profilePicURLAlias ?: "", size, true, context, this)
            // An empty or null timestamp yields an empty time inside the report string.
            val timestamp = item.timestamp.takeIf { !it.isNullOrEmpty() }
            val timeText = timestamp?.let { ActivityOrFragmentsUtils.formatRelativeTime(it, context, true, false) } ?: ""
            setTimeReportText(holder.timeReportPerson, timeText,context)
            setTextPairVisible(holder.distancePerson, holder.distancePersonMedide, metersPair)
            setTextPair(holder.distancePointer, holder.distancePointerMedide, distancePair)
            setNameText(holder.namePerson, "${item.user?.name} ${item.user?.lastName}")
            setBatteryIcon(holder.batteryIcon, item.batteryAlias?.toFloat() ?: 0f, true, context)
        }
    }

    /**
     * Forces the value view visible; onBindViewHolder then applies showDistanceLabel on top of it.
     */
    private fun setTextPairVisible(view1: EmojiTextView, view2: EmojiTextView, metersPair: Pair<String, String>) {
                view1.apply {
                    visibility = View.VISIBLE
                    text = metersPair.first
                }
        view2.apply {
            text = metersPair.second
        }
    }

    private fun setTextPair(view1: EmojiTextView, view2: EmojiTextView, metersPair: Pair<String, String>) {
        view1.text = metersPair.first
        view2.text = metersPair.second
    }

    private fun setNameText(view: EmojiTextView, text: String) {
        view.text = text
    }

    private fun setTimeReportText(view: EmojiTextView, time: String, context: Context) {
            view.text = context.getString(R.string.txt_timeUserReport, time)
    }

    /**
     * check only toggles visibility; the background drawable is set in either case.
     */
    private fun setBatteryIcon(view: ImageView, percentage: Float, check: Boolean, context: Context) {
        if (check) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
        // Maps the percentage onto the eight battery icons (0..7); non-positive values mean no battery info
        val level = percentage / 14.29
        val adjustedLevel = if (level > 0 && level < 1) 0.0 else if (level <= 0) -1.0 else level
        val drawable = when (adjustedLevel.roundToInt()) {
            0 -> getBatteryDrawable(R.drawable.ic_icon_battery_0, context)
            1 -> getBatteryDrawable(R.drawable.ic_icon_battery_1, context)
            2 -> getBatteryDrawable(R.drawable.ic_icon_battery_2, context)
            3 -> getBatteryDrawable(R.drawable.ic_icon_battery_3, context)
            4 -> getBatteryDrawable(R.drawable.ic_icon_battery_4, context)
            5 -> getBatteryDrawable(R.drawable.ic_icon_battery_5, context)
            6 -> getBatteryDrawable(R.drawable.ic_icon_battery_6, context)
            7 -> getBatteryDrawable(R.drawable.ic_icon_battery_7, context)
            else -> getBatteryDrawable(R.drawable.ic_icon_no_battery, context)
        }
        view.background = drawable
    }

    private fun getBatteryDrawable(resId: Int, context: Context): Drawable? {
        return ContextCompat.getDrawable(context, resId)
    }

    /**
     * With the location provider off the own position is unknown, so the rows lose their
     * distances and pointers until a new position is set.
     */
    fun setLocationEnabled(enabled: Boolean) {
        // Enabling does nothing here; the own position returns only through a later
        // setUserLocation call.
        if (!enabled) setUserLocation(null)
    }

    /**
     * Reorders both lists but does not call notify itself, so the caller is responsible for
     * redrawing.
     */
    fun setUserLocation(location: LatLng?) {
        this.userLocation = location
        sortAndRefresh()
    }

    /**
     * A null bearing keeps the previous value; the new angle applies on the next bind.
     */
    fun setBearing(bearing: Float?) {
        bearing?.let { this.bearing = it }
    }

    /**
     * Copies the points into the adapter's own list; no rebind is triggered.
     */
    fun setRegion(region: List<LatLng>){
        this.region.clear()
        this.region.addAll(region);
    }

    /**
     * With filter 0 the shown list is replaced too; with any other value only allUsers changes and
     * the current filtered view stays until the next filter or sort.
     */
    fun setUsers(userShareLocations: List<UserShareLocation>, filter: Int) {
        if (filter == 0) {
            filteredUsers.clear()
            filteredUsers.addAll(userShareLocations)
        }
        allUsers.clear()
        allUsers.addAll(userShareLocations)
        notifyDataSetChanged()
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the main thread, so
     * filteredUsers is only replaced on the main thread.
     */
    var filterInstance: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
           // A null constraint returns results with null values, which publishResults treats as
           // "keep the current list" but still notifies.
           if (charSequence == null) return FilterResults()
            // Both sides are lowercased and stripped of accents, so "Jose" matches "José"; an
            // empty constraint matches every user.
            val constraint = StringUtils.stripAccents(charSequence.toString().lowercase(Locale.getDefault()))
            val filtered = allUsers.stream()
                .parallel()
                .filter { user ->
                    val fullName = "${user.user?.name} ${user.user?.lastName}".takeIf { it != "null null" }
                        ?: user.identifierAlias.orEmpty()
                    val fullNameNormalized = StringUtils.stripAccents(fullName.lowercase(Locale.getDefault()))
                    fullNameNormalized.contains(constraint)
                }
                .toList()

            return FilterResults().apply { values = filtered }
        }
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Unchecked cast; values always comes from performFiltering as a list or null.
            val updatedList = results.values as List<UserShareLocation>?
            if (updatedList != null) {
                filteredUsers.clear()
                filteredUsers.addAll(updatedList)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * A null listener makes clicks do nothing.
     */
    private fun onUserClicked(adapter: UserShareLocationAdapter, user: UserShareLocation, view: View) {
        adapter.listener?.onUserClick(user)
    }

    private fun onProfileClicked(adapter: UserShareLocationAdapter, user: UserShareLocation, view: View) {
        adapter.listener?.onProfileImageClick(user)
    }

    /**
     * Returns the current filterInstance, so assigning a new Filter to that property changes what
     * search uses.
     */
    override fun getFilter(): Filter = filterInstance

    override fun getItemCount(): Int = filteredUsers.size

    /**
     * Exact identifierAlias match; the parallel stream's toList keeps list order, so the first
     * match in allUsers is returned.
     */
    fun findUserByName(name: String): UserShareLocation? {
        val users : List<UserShareLocation> = allUsers.stream().parallel().filter {user ->
            return@filter user.identifierAlias == name
        }.toList()
        return if(users.isNotEmpty()){
            users[0]
        }else {
            null
        }
    }

    /**
     * Matches the nested user's sbcode exactly and returns the first such item in allUsers order,
     * or null.
     */
    fun findUserBySbcode(sbcode: String):UserShareLocation? {
        val users : List<UserShareLocation> = allUsers.stream().parallel().filter {user ->
            return@filter user.user?.sbcode == sbcode
        }.toList()

        return if(users.isNotEmpty()){
            users[0]
        }else {
            null
        }
    }

    /**
     * Prepends an all-null placeholder unless the list contains exactly one entry for the
     * session's own sbcode; zero or several such entries both trigger it. No placeholder is added
     * if an element equal to it is already present, and a null list yields an empty list.
     */
    fun addSelfPlaceholder(users: List<UserShareLocation>?): List<UserShareLocation> {
        val withPlaceholder = mutableListOf<UserShareLocation>()
        val session = UserSession(null)
        if (users != null) {
            val count =  users.stream().parallel().filter {
               it.user?.sbcode == session.userId
            }.count()
            withPlaceholder.addAll(users)
            if(count != 1L){
                val placeholder = UserShareLocation(null, null, null, null, null, null, null, null, null, null, null, null, null)
                if (!users.contains(placeholder)) {
                    withPlaceholder.add(0, placeholder)
                }
            }
        }

        return withPlaceholder
    }

    /**
     * Nothing happens without an oldItem. The old entry is removed by its sbcode (if that is null
     * nothing is removed) and newUser is appended, then the lists are regrouped and sorted the
     * same way as sortAndRefresh.
     */
    fun updateUser(oldItem: UserShareLocation?, newUser: UserShareLocation, txtFilter: String) {
        if (oldItem != null) {
            removeUserByCode(oldItem.user?.sbcode)
            allUsers.add(newUser)
            filteredUsers.clear()

            // Despite the names, this list holds the marker items and the next one holds the
            // people.
            val friendsWithLocationAndHelper = allUsers.stream()
                .parallel().filter {
                it.emailAlias.equals("type_marker_icon")
            }.toList()

            val friendsWithoutLocation = allUsers.stream()
                .parallel().filter {
                    !it.emailAlias.equals("type_marker_icon")
                }.toList()

            val friendsWithLocation = friendsWithoutLocation.filterNotNull().toList()
            allUsers.clear()

            val orderedFriendsWithLocation : List<UserShareLocation>
            val orderedFriendsWithoutLocation : List<UserShareLocation>

            if (typeFilter == LocationRealTimeActivity.Options.TargetType.ForMe) {
                // sortedBy puts null keys first; a non-numeric meter string makes toFloat throw.
                orderedFriendsWithLocation = friendsWithLocationAndHelper.sortedBy {
                    val meters = it?.metersAlias?.toFloat()
                    meters
                }
                orderedFriendsWithoutLocation = friendsWithLocation.sortedBy {
                    val meters = it?.metersAlias?.toFloat()
                    meters
                }
            } else {
                orderedFriendsWithLocation = friendsWithLocationAndHelper.sortedBy {
                    val meters = it?.metersPointerAlias?.toFloat()
                    meters
                }
                orderedFriendsWithoutLocation = friendsWithLocation.sortedBy {
                    val meters = it?.metersPointerAlias?.toFloat()
                    meters
                }
            }
            // People first, marker items after them, matching sortAndRefresh.
            val ordered: MutableList<UserShareLocation> = mutableListOf<UserShareLocation>()
            ordered.addAll(orderedFriendsWithoutLocation.toList())
            ordered.addAll(orderedFriendsWithLocation.toList())
            allUsers.addAll(ordered)
            // The shown list is reset to everything; a non-empty search text is then reapplied
            // asynchronously and its publishResults does the notify.
            filteredUsers.addAll(allUsers)

            if (txtFilter.isNotEmpty()) {
                getFilter().filter(txtFilter)
            } else {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Matches on sbcode, not on a name, and removes only the first hit from each list before
     * notifying.
     */
    fun removeUserByName(name: String?) {
        if (name != null) {
            val foundInAll : List<UserShareLocation> = allUsers.stream().parallel().filter {user ->
                return@filter user.user?.sbcode.equals(name)
            }.toList()

            val foundInFiltered : List<UserShareLocation> = filteredUsers.stream().parallel().filter {user ->
                return@filter user.user?.sbcode.equals(name)
            }.toList()

            if(foundInAll.isNotEmpty()){
                allUsers.remove(foundInAll[0])
            }

            if(foundInFiltered.isNotEmpty()){
                filteredUsers.remove(foundInFiltered[0])
            }

            notifyDataSetChanged()
        }
    }
    /**
     * Same matching as removeUserByName but without notifying; updateUser relies on that to notify
     * once after re-sorting.
     */
    fun removeUserByCode(name: String?) {
        if (name != null) {
            val foundInAll : List<UserShareLocation> = allUsers.stream().parallel().filter {user ->
                return@filter user.user?.sbcode.equals(name)
            }.toList()

            val foundInFiltered : List<UserShareLocation> = filteredUsers.stream().parallel().filter {user ->
                return@filter user.user?.sbcode.equals(name)
            }.toList()

            if(foundInAll.isNotEmpty()){
                allUsers.remove(foundInAll[0])
            }

            if(foundInFiltered.isNotEmpty()){
                filteredUsers.remove(foundInFiltered[0])
            }
        }
    }

    /**
     * Any active text filter is dropped: filteredUsers is refilled with every item in the new
     * order.
     */
    fun sortAndRefresh() {
        val friendsWithLocationAndHelper = allUsers.stream()
            .parallel().filter {
                it.emailAlias.equals("type_marker_icon")
            }.toList()

        val friendsWithoutLocation = allUsers.stream()
            .parallel().filter {
                !it.emailAlias.equals("type_marker_icon")
            }.toList()

        // filterNotNull leaves the non-marker list unchanged in content; the elements come from a
        // typed list.
        val friendsWithLocation = friendsWithoutLocation.filterNotNull().toList()
        allUsers.clear()
        filteredUsers.clear()
        val orderedFriendsWithoutLocation : List<UserShareLocation>
        val orderedFriendsWithLocation : List<UserShareLocation>
        // Items with a null key come first within each group, since sortedBy orders nulls before
        // values.
        if (typeFilter == LocationRealTimeActivity.Options.TargetType.ForMe) {
            orderedFriendsWithoutLocation = friendsWithLocationAndHelper.sortedBy {
                val meters = it.metersAlias?.toFloat()
                meters
            }
            orderedFriendsWithLocation = friendsWithLocation.sortedBy {
                val meters = it?.metersAlias?.toFloat()
                meters
            }
        } else {
            orderedFriendsWithoutLocation = friendsWithLocationAndHelper.sortedBy {
                val meters = it?.metersPointerAlias?.toFloat()
                meters
            }
            orderedFriendsWithLocation = friendsWithLocation.sortedBy {
                val meters = it?.metersPointerAlias?.toFloat()
                meters
            }
        }
        // Users first, marker items after them
        val ordered: MutableList<UserShareLocation> = mutableListOf<UserShareLocation>()
        ordered.addAll(orderedFriendsWithLocation.toList())
        ordered.addAll(orderedFriendsWithoutLocation.toList())
        allUsers.addAll(ordered)
        filteredUsers.addAll(allUsers)
    }
}
