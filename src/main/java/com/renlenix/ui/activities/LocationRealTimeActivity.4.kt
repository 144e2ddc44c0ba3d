package com.renlenix.ui.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.SharedPreferences
import android.graphics.Point
import android.hardware.SensorEventListener
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresPermission
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.h_2
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.ThemeUtils
import com.renlenix.data.modelData.finalEntities.InfoUserLLTrace
import com.renlenix.data.modelData.finalEntities.MarkerLocation
import com.renlenix.data.modelData.finalEntities.UserShareLocation
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.DialogOptionsUserLocationBinding
import com.renlenix.spotbroslib.databinding.LocationRealTimeBinding
import com.renlenix.spotbroslib.databinding.MapTypeSheetBinding
import com.renlenix.ui.adapters.MarkerListAdapter
import com.renlenix.ui.adapters.UserShareLocationAdapter
import com.renlenix.ui.viewmodels.LocationRealTimeViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.GeoUtils
import com.renlenix.utils.MapIconBuilder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LocationRealTimeActivity : LocationRealTimeActivityBase(),
    h_2,
    GoogleMap.q_2,
    UserShareLocationAdapter.UserActionListener,
    SharedPreferences.OnSharedPreferenceChangeListener,
    MarkerListAdapter.MarkerListener,
    GoogleMap.h_2,
    SensorEventListener {

    private lateinit var binding: LocationRealTimeBinding
    private lateinit var viewModel: LocationRealTimeViewModel

    private var googleMap: GoogleMap? = null
    private var bottomSheetMap: GoogleMap? = null
    private var adapter: UserShareLocationAdapter? = null
    private var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null

    private var currentUserSbcode: String? = null
    private var entitiesByKey: HashMap<String, InfoUserLLTrace> = hashMapOf()
    private var circlesByCode: HashMap<String, MutableList<Circle>> = hashMapOf()
    /** Marcadores de usuario en mapa por sbcode */
    private var userMarkers: HashMap<String, Marker> = hashMapOf()

    private var animateLong = false
    private var cameraMoving = false
    private var animationDuration = 500

    private var isFirstLoad = true
    private var defaultLatLng = LatLng(0.0, 0.0)

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshVisibleArea() {
        // This runs outside the try, so it must only be called once googleMap is set; a null map
        // throws instead of being logged.
        val map = googleMap!!
        val projection = map.projection

        // Centro del icono del puntero en pantalla
        val halfHeight = binding.pointIcon.height/2
        val halfWidth = binding.pointIcon.width/2
        val centerPixelX = binding.pointIcon.x.toInt() + halfWidth
        val centerPixelY = binding.pointIcon.y.toInt() + halfHeight

        val centerPoint = Point(centerPixelX, centerPixelY)

        // Any failure from the projection or region lookup is printed and dropped, leaving the
        // adapter, the indicator and the saved centre unchanged for this pass.
        try {
            val centerLocation = projection.fromScreenLocation(centerPoint)
            val region = getPaddedVisibleLatLngs(projection)

            // Actualiza adaptador y verifica si necesitas recomputar proximidades
            adapter?.setRegion(region)
            updateOffscreenIndicator(centerLocation, region)

            adapter?.setUserLocation(centerLocation)

            // Solo recomputa proximidades si el centro se movió más de 1/128 de la distancia entre region[0] y region[2]
            val widthDistance = GeoUtils.distanceMeters(
                region[0],
                region[2]
            )
            // The threshold scales with the visible width: if region[0] to region[2] is 6400 m,
            // the centre must move more than 50 m before proximities are recomputed.
            val recomputeProximityThreshold = widthDistance / 128
            // defaultLatLng starts at (0,0), so the first pass almost always passes this check
            // unless the centre is within the threshold of that point.
            if (GeoUtils.distanceMeters(centerLocation, defaultLatLng) > recomputeProximityThreshold) {
                defaultLatLng = centerLocation
                viewModel.updateCenterLocation(defaultLatLng)
                adapter?.notifyDataSetChanged()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onMapOptionClick(
        map: GoogleMap,
        view: MapTypeSheetBinding,
        activity: LocationRealTimeActivity,
        clicked: View
    ) {
        // The style is chosen from the state read before the toggle on the last line, so each
        // branch matches the value that is about to be flipped.
        if (map.v()) {
            view.mapOptionLayout.setBackgroundResource(R.drawable.stroke_item_map_type_remove)
            view.mapOptionText.setTextColor(activity.getColor(R.color.primary_info_color))
        } else {
            view.mapOptionLayout.setBackgroundResource(R.drawable.stroke_item_map_type_selected)
            view.mapOptionText.setTextColor(ThemeUtils.getColorPrimary(activity))
        }
        map.g0(!map.v())
    }

    @RequiresPermission(
        allOf = [
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        ]
    )
    /**
     * Callers must hold both location permissions. The own user's saved location and marker are
     * dropped only when the adapter lists the session's own code.
     */
    private fun enableMyLocation(map: GoogleMap){
        map.I(true)
        map.r().o(false)
        binding.myLocationButton.setVisibility(View.VISIBLE)
        val savedMe = viewModel.getUserSession()
        adapter?.findUserBySbcode(savedMe.getOwnSBCode())?.also { myUser ->
            currentUserSbcode?.also { removeSavedLocation(it) }
            myUser.getUser()?.getSbcode()?.also {
                userMarkers[it]?.n()
                // The code is removed from userMarkers as well, so later lookups by this sbcode
                // find no marker.
                userMarkers.remove(it)
            }
        }
    }

    private fun setupActionBar() {
        supportActionBar?.apply {
            setCustomView(createActionBarView())
            m0(false)
            b0(true)
            setElevation(0f)

            C0()

        }
    }

    private fun moveCamera(lng: LatLng) {
        googleMap?.let { map ->
            cameraMoving = true
            val camera = CameraPosition.Builder()
                .target(lng)
                .e(if (animateLong) 16f else map.k().C7)
                .a(if (animateLong) 0f else map.k().E7)
                .d(0f)
                .build()
            // Only the first move after load uses w; every later move animates over
            // animationDuration, which is 500 ms unless animateCamera stored another value.
            if(isFirstLoad){
                isFirstLoad = false
                map.w(CameraUpdateFactory.newCameraPosition(camera))
            }else{
                map.animateCamera(
                    CameraUpdateFactory.newCameraPosition(camera),
                    animationDuration, // duración en milisegundos
                    null
                )
            }
            updateBottomSheetMargin()
            // animateLong is one-shot: a caller sets it right before a move, and it is cleared
            // after that move whether or not the 16f and 0f values were used.
            animateLong = false
        }
    }

    private fun setupRecyclerView() {
        // The list uses the application context and a vertical, non-reversed layout.
        val layoutManager = LinearLayoutManager(
            RenleNixApplication.getAppContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.bottomSheet.recyclerView.setLayoutManager(layoutManager)
    }


    /**
     * Ajusta el bottomMargin del pointIcon según el estado del bottom sheet.
     */
    private fun updateBottomSheetMargin() {
        val pointParams = binding.pointIcon.layoutParams as RelativeLayout.LayoutParams
        val bsb= bottomSheetBehavior
        // Only the expanded and collapsed states change the margin; any other state, or a missing
        // behaviour, leaves it where it is.
        if (bsb != null && bsb.state == BottomSheetBehavior.STATE_EXPANDED) {
            // Sheet expandido
            animateBottomMargin(pointParams, pointParams.bottomMargin, resources.getDimensionPixelSize(R.dimen.bottomSheetMarginExpanded))
        } else if(bsb != null && bsb.state == BottomSheetBehavior.STATE_COLLAPSED){
            // Sheet colapsado
            animateBottomMargin(pointParams, pointParams.bottomMargin, resources.getDimensionPixelSize(R.dimen.bottomSheetMarginCollapsed))
        }
    }

    private fun animateToLocation(lng: LatLng) {
        // Ajusta zoom mínimo y mueve la cámara
        googleMap?.let { map ->
            map.w(
                if (map.k().C7 < 16f)
                    CameraUpdateFactory.newLatLngZoom(lng, 16f)
                else
                    CameraUpdateFactory.newLatLng(lng)
            )
        }
    }

    private fun applyStatusBarStyle() {
        val window: Window = this.window
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
            window,
            this,
            ThemeUtils.getColorPrimary(this),
            R.color.white
        )
    }

    private fun updateLocationButton(z: Boolean){
        val iconPointer = MapIconBuilder.withContext(this)
            .withColorResource(if(z)R.color.white else R.color.color_reticle)
            .withDrawableResource(R.drawable.ic_pointer_map)
            .tint2()

        iconPointer.applyToImageView(binding.pointIcon)
    }

    private fun animateCamera(
        lng: LatLng,
        animationDuration: Int,
        long: Float,
        bearing: Float,
    ){
        // The duration is stored even when bottomSheetMap is null, and it applies to later
        // animated moves in moveCamera, not to this call.
        this.animationDuration = animationDuration
        bottomSheetMap?.let { map ->
            map.w(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .target( lng)
                        .e( long)
                        .a(bearing)
                        .d(map.k().D7)
                        .build()
                )
            )
        }
    }



    /**
     * A null binding shows nothing. Rows are only ever hidden here, never made visible, so each
     * call needs a freshly inflated binding or rows hidden earlier stay hidden.
     */
    private fun showMarkerDialog(btnDialog: DialogOptionsUserLocationBinding?, item: UserShareLocation, isMarker: Boolean, marker: Marker) {
        btnDialog?.also {binding->
            val name: TextView = binding.nameUser
            val loadAddres = binding.progressBarAddress
            loadAddres.setVisibility(View.VISIBLE)

            // Ajusto visibilidad según sea perfil o marker
            val showUserToMap: LinearLayout = binding.showUserToMap
            val sendMessage: LinearLayout = binding.sendMessage
            val callUser: LinearLayout = binding.callUser
            val videoCallUser: LinearLayout = binding.videoCallUser
            val viewProfileUser: LinearLayout = binding.viewProfileUser
            val navigateTo: LinearLayout = binding.navigateTo
            val trackingTo: LinearLayout = binding.trackingTo
            val removeMarker: LinearLayout = binding.removeMarker
            val viewProfileCreator: LinearLayout = binding.viewProfileCreatorMarker
            val separatorViewProfileCreator = binding.separatorViewProfleCreatorMarker
            val activateTraces: LinearLayout = binding.activateTraces
            val disableTraces: LinearLayout = binding.disableTraces

            val builder = AlertDialog.Builder(this@LocationRealTimeActivity, R.style.AlertDialogCornerRodious2)
            builder.setView(binding.root)
            val dialog = builder.create()
            val isGpsTracker = item.getUser()?.getUserType() == "GPS_TRACKER"
            var creatorMarker: CharSequence? = null

            removeMarker.alpha = 1.0f
            showUserToMap.visibility = View.GONE
            // A null reachable flag is treated as reachable here, so contact rows stay shown.
            if(item.getReachableAlias() != null && !item.getReachableAlias()!!){
                sendMessage.visibility = View.GONE
                callUser.visibility = View.GONE
                videoCallUser.visibility = View.GONE
            }else{
                if(!AppContainer.getInstance().getController().canSendMessage(item.getIdentifierAlias())) {
                    sendMessage.visibility = View.GONE
                }
            }
            // Markers hide every contact and trace row, whatever the reachable check above
            // decided.
            if (isMarker) {
                // Acciones para marcadores...
                name.text = item.getIdentifierAlias()
                showUserToMap.visibility = View.GONE
                sendMessage.visibility = View.GONE
                callUser.visibility = View.GONE
                videoCallUser.visibility = View.GONE
                viewProfileUser.visibility = View.GONE
                activateTraces.visibility = View.GONE
                disableTraces.visibility = View.GONE
                if(marker.f() is MarkerLocation){
                    creatorMarker =(marker.f() as MarkerLocation).getCreatorId()
                    // The creator row stays visible only when the marker's tag is a MarkerLocation
                    // with a non-empty creator id.
                    if (creatorMarker.isNullOrEmpty()){
                        viewProfileCreator.visibility = View.GONE
                        separatorViewProfileCreator.visibility = View.GONE
                    }
                }
            } else {
                // Acciones para perfiles...
                if (isGpsTracker) {
                    showUserToMap.visibility = View.GONE
                    sendMessage.visibility = View.GONE
                    callUser.visibility = View.GONE
                    videoCallUser.visibility = View.GONE
                }
                viewProfileCreator.visibility = View.GONE
                separatorViewProfileCreator.visibility = View.GONE
                removeMarker.visibility = View.GONE
                // Profile items must carry a user; a null user throws here after some rows are
                // already hidden.
                val profile = item.getUser()!!
                name.text = "${profile.getName()} ${profile.getLastName()}"
                //Trace action to otherUser
                if (entitiesByKey.containsKey(profile.getSbcode())){
                    activateTraces.visibility = View.GONE
                }else{
                    disableTraces.visibility = View.GONE
                }

            }
            sendMessage.setOnClickListener {
                onSendMessageClick(item, dialog, this@LocationRealTimeActivity, it)
            }
            callUser.setOnClickListener {
                onCallClick(item, this@LocationRealTimeActivity, dialog, it)
            }
            videoCallUser.setOnClickListener {
                onVideoCallClick(item, this@LocationRealTimeActivity, dialog, it)
            }
            viewProfileUser.setOnClickListener {
                onViewProfileClick(item, isGpsTracker, this@LocationRealTimeActivity, dialog, it)
            }
            viewProfileCreator.setOnClickListener {
                onViewCreatorClick(creatorMarker, dialog, this@LocationRealTimeActivity, it)
            }
            navigateTo.setOnClickListener {
                onNavigateClick(item, this@LocationRealTimeActivity, dialog, it)
            }
            trackingTo.setOnClickListener {
                onTrackClick(this@LocationRealTimeActivity, marker, item, dialog, it)
            }
            removeMarker.setOnClickListener {
                confirmRemoveMarker(dialog, this@LocationRealTimeActivity, marker, it)
            }
            activateTraces.setOnClickListener {
                onActivateTracesClick(this@LocationRealTimeActivity, item, dialog, it)
            }
            disableTraces.setOnClickListener {
                onPlaceChosen(dialog, item, this@LocationRealTimeActivity, it)
            }
            // The dialog is shown before the address lookup, and a null latitude or longitude
            // throws after it is already on screen.
            dialog.show()
            val latLng = LatLng(item.getLatitudeAlias()!!.toDouble(), item.getLongitudeAlias()!!.toDouble())
            viewModel.loadAddress(latLng, dialog, binding)
        }
    }

    private fun updateCircleVisibility(region: Double, visibleArea: List<LatLng>) {
        // Iterar sobre cada entrada y cada círculo dentro de ellas
        for ((_,circleList) in circlesByCode) {
            for (circle in circleList) {
                // This is read for every circle; when the value is 16 or less, every circle is
                // hidden and no radius changes.
                val mapZoom = googleMap!!.k().C7.toDouble()
                if(mapZoom <= 16){
                    circle.u(false)
                    continue
                }
                val isVisible = GeoUtils.isPointInRegion(circle.center, visibleArea)

                if (!isVisible) {
                    circle.u(false)
               }else{
                    circle.u(true)

                    if(circle.d() != region)
                        // region goes to setRadius, so it is a radius in metres, not an area.
                        circle.setRadius(region)
                }
            }
        }
    }

    private fun onSendMessageClick(
        item: UserShareLocation,
        dialog: AlertDialog,
        activity: LocationRealTimeActivity,
        view: View
    ) {
        // Acción para enviar mensaje
        if (item.getReachableAlias()!=null && item.getReachableAlias()==true) item.getUser()?.getSbcode()?.also{code-> activity.sendMessageTo(code) }
        dialog.dismiss()
    }

    companion object {

        enum class SharingDuration {
            OneHour,
            ThreeHour,
            AllDay,
            Custom
        }

        enum class TargetType {
            ForMe,
            ForPointer
        }
    }

    private enum class CallType {
        Call,
        VideoCall
    }
}
