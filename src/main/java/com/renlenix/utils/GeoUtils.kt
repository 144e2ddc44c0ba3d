/*
 * Holds stateless map helpers in a companion object, plus the live-location share dialog. The
 * screen-geometry helpers place markers on a circle around the screen center and turn the visible
 * map area into a LatLng polygon that isPointInRegion can test. Distances come three ways:
 * haversine kilometers used only for ranking in nearestPoint, Location.distanceTo meters, and
 * formatDistance, which turns a meter string into a display value and unit. showShareOptions wraps
 * showShareLocationDialog and converts the picked SharingDuration to milliseconds, while
 * LearnMoreSpan opens a help article chosen by the device language.
 */
package com.renlenix.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.location.Location
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.renlenix.application.RenleNixApplication
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.SelectRealTimeLocationDialogBinding
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class GeoUtils {

    companion object {

        /**
         * Same value as Math.PI; the angle and bearing conversions use it.
         */
        private const val PI = 3.14159265358979323846

        /**
         * showShareLocationDialog never delivers Cancel, because its cancel box only dismisses;
         * showShareOptions ignores Cancel anyway.
         */
        enum class SharingDuration {
            TwentyFourHours,
            EightHours,
            OneHour,
            FifteenMinutes,
            Cancel
        }

        /**
         * Returns the top-left pixel for a marker whose center lies on a circle around the screen
         * center at the given angle; screenHeight only sets the center's y.
         */
        fun computeMarkerOffset(
            screenWidth: Int,
            screenHeight: Int,
            bottomOffset: Int,
            markerWidth: Int,
            markerHeight: Int,
            angleRadians: Double
        ): Pair<Double, Double> {
            val centerX = (screenWidth / 2)
            val centerY = (screenHeight / 2)
            // Integer division throughout; example: width 1080 and offset 200 give 880/2 + 200/2 =
            // 440 + 100 = 540, so the radius is about half the width.
            val radius =
                ((screenWidth - bottomOffset) / 2 + (bottomOffset / 2)).toDouble()
            val markerCenterX = centerX + radius * cos(angleRadians)
            val markerCenterY = centerY + radius * sin(angleRadians)
            // Subtracting half the marker size turns the circle point into the marker's top-left
            // corner.
            val markerX = markerCenterX - (markerWidth / 2)
            val markerY = markerCenterY - (markerHeight / 2)
            return Pair(markerX, markerY)
        }

        fun adjustAngleToRadians(angleDegrees: Double): Double {
            // Shifting by -90° makes 0° point up: 0° gives -π/2, and because screen y grows
            // downward, sin(-π/2) = -1 puts the marker above center, while 90° gives 0 and puts it
            // to the right.
            val adjustedAngleDegrees = angleDegrees - 90
            val angleRadians = PI / 180.0 * adjustedAngleDegrees
            return angleRadians
        }

        fun isPointInRegion(pointer: LatLng, region: List<LatLng>): Boolean {
            // Geodesic is true, so the polygon's sides follow great circles rather than straight
            // lines on the map projection.
            return PolyUtil.containsLocation(pointer, region, true)
        }

        /**
         * Initial great-circle bearing from coord1 to coord2 in degrees; example: due east along
         * the equator gives y = sin(dLng), x = 0, so atan2 yields 90°.
         */
        fun bearing(coord1: LatLng, coord2: LatLng): Double {
            val lat1 = 
                coord1.latitude * PI / 180.0
            val lng1 =
                coord1.longitude * PI / 180.0
            val lat2 =
                coord2.latitude * PI / 180.0
            val lng2 =
                coord2.longitude * PI / 180.0
            val dLng = lng2 - lng1
            val y = sin(dLng) * cos(lat2)
            val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLng)
            val gamma = atan2(y, x)
            val bearing = gamma * 180.0 / PI
            // atan2 returns -180..180, so negative bearings are wrapped into [0, 360); due west
            // gives -90, returned as 270.
            return if (bearing < 0.0) {
                bearing + 360.0
            } else {
                bearing
            }
        }

        private fun haversineDistance(coord1: LatLng, coord2: LatLng): Double {
            val lat1 = Math.toRadians(coord1.latitude)
            val lat2 = Math.toRadians(coord2.latitude)
            val dLat = Math.toRadians(coord2.latitude - coord1.latitude)
            val dLng = Math.toRadians(coord2.longitude - coord1.longitude)

            val a = sin(dLat / 2).pow(2) + cos(lat1) * cos(lat2) * sin(dLng / 2).pow(2)

            // 6371 is the mean Earth radius in km, so the result is in kilometers; nearestPoint
            // only compares these values.
            val distance = 6371 * (2 * atan2(sqrt(a), sqrt(1 - a)))

            return distance
        }

        /**
         * Linear scan; an empty list returns null, and on a tie the earlier point is kept because
         * the comparison is strict.
         */
        fun nearestPoint(givenPoint: LatLng, points: List<LatLng>): LatLng? {
            var nearestPoint: LatLng? = null
            var minDistance = Double.MAX_VALUE

            for (point in points) {
                val distance = haversineDistance(givenPoint, point)
                if (distance < minDistance) {
                    minDistance = distance
                    nearestPoint = point
                }
            }
            return nearestPoint
        }

        fun distanceMeters(latLng: LatLng, currentLatLng: LatLng): Float {
            // The provider names only label the Location objects; distanceTo returns meters as a
            // Float.
            val a = Location("a").apply {
                latitude = latLng.latitude
                longitude = latLng.longitude
            }
            val b = Location("b").apply {
                latitude = currentLatLng.latitude
                longitude = currentLatLng.longitude
            }
            return a.distanceTo(b)
        }

        fun formatDistance(distanceInMeters: String?): Pair<String,String>  {

            return if (distanceInMeters != null) {
                val distanceInKm = distanceInMeters.toDouble() / 1000

                // Meters modulo 1000, used only under 1 km, where it equals the meter value
                // truncated to whole meters.
                val kmPart = distanceInMeters.toDouble() % 1000

                val ret = when {
                    (distanceInKm >= 1) -> {

                        when{
                            distanceInKm > 999 ->
                                Pair(RenleNixApplication.appContext.getString(R.string.txt_infinite), "km")
                            distanceInKm < 100 ->{

                                // String.format follows the default locale, which may write a
                                // decimal comma, so the comma is turned into a point before
                                // parsing.
                                val format = String.format("%.1f", distanceInKm)
                                val clean = format.replace(',', '.')
                                // Rounding can reach a whole number: 99.96 km formats as "100.0"
                                // and shows as "100".
                                if(clean.endsWith(".0")) {
                                    val number =
                                        clean.toDouble().toInt()
                                    Pair(number.toString(), "km")
                                } else {
                                    Pair(clean, "km")
                                }
                            }
                            else -> {
                                val number = distanceInKm.toInt()
                                Pair(number.toString(), "km")
                            }
                        }

                    }
                    else -> {
                        Pair(kmPart.toInt().toString(), "m")
                    }
                }
                ret

            } else {
                Pair("","")
            }
        }
        /**
         * The corners are added in ring order (top-left, top-right, bottom-right, bottom-left), so
         * the list works as a polygon for isPointInRegion; offsetBox cuts a strip off the bottom.
         */
        fun getVisibleCorners(
            projection: Projection,
            mapWidth: Int,
            mapHeight: Int,
            offsetBox: Int
        ): List<LatLng> {
            val corners = mutableListOf<LatLng>()

            val topLeft = Point(0, 0)
            val topRight = Point(mapWidth, 0)
            val bottomLeft = Point(0, mapHeight - (offsetBox))
            val bottomRight = Point(mapWidth, (mapHeight - offsetBox))

            corners.add(projection.fromScreenLocation(topLeft))
            corners.add(projection.fromScreenLocation(topRight))
            corners.add(projection.fromScreenLocation(bottomRight))
            corners.add(projection.fromScreenLocation(bottomLeft))

            return corners
        }

        interface SharingDurationListener {
            fun onDurationSelected(duration: SharingDuration)
        }

        /**
         * The share options of the location screens: while not sharing, the duration dialog, and
         * the listener hears the picked duration in ms; while sharing, it hears null, the share
         * being turned off.
         */
        fun showShareOptions(activity: Activity, isSharing: Boolean, listener: (Int?) -> Unit) {
            // While sharing, no dialog opens and null is reported at once.
            if (isSharing) {
                listener(null)
                return
            }
            showShareLocationDialog(activity, object : SharingDurationListener {
                override fun onDurationSelected(duration: SharingDuration) {
                    when (duration) {
                        // Durations in ms: 15 minutes, 1 hour, 8 hours and 24 hours.
                        SharingDuration.FifteenMinutes -> listener(900_000)
                        SharingDuration.OneHour -> listener(3_600_000)
                        SharingDuration.EightHours -> listener(28_800_000)
                        SharingDuration.TwentyFourHours -> listener(86_400_000)
                        SharingDuration.Cancel -> {}
                    }
                }
            })
        }

        /**
         * Each duration box reports its choice and then dismisses the dialog; the listener runs
         * before dismiss().
         */
        fun showShareLocationDialog(context: Context, listener: SharingDurationListener) {
            val binding = SelectRealTimeLocationDialogBinding.inflate(LayoutInflater.from(context))

            // Crear el texto con el enlace
            val originalText = context.getString(R.string.show_info_share_live_location)
            val linkText = context.getString(R.string.learnMoreV2)
            // The link text is expected inside the message; the span covers its first
            // case-sensitive occurrence.
            val startIndex = originalText.indexOf(linkText, 0, false)
            val endIndex = startIndex + linkText.length

            val spannableString = SpannableString(originalText)
            spannableString.setSpan(
                LearnMoreSpan(context),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Colors the same range as the clickable span, because LearnMoreSpan suppresses the
            // default link styling.
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context,  R.color.main_theme_color)),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.msg.text = spannableString
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            binding.msg.movementMethod = LinkMovementMethod.getInstance()

            // Not cancelable, so back and outside touches are ignored; only the five boxes close
            // the dialog.
            val alertDialog = AlertDialog.Builder(context, R.style.AlertDialogCornerRodious2)
                .setView(binding.root)
                .setCancelable(false)
                .create()

            alertDialog.show()

            binding.box15min.setOnClickListener {
                listener.onDurationSelected(SharingDuration.FifteenMinutes)
                alertDialog.dismiss()
            }

            binding.box1hr.setOnClickListener {
                listener.onDurationSelected(SharingDuration.OneHour)
                alertDialog.dismiss()
            }

            binding.box8hr.setOnClickListener {
                listener.onDurationSelected(SharingDuration.EightHours)
                alertDialog.dismiss()
            }

            binding.box24hours.setOnClickListener {
                listener.onDurationSelected(SharingDuration.TwentyFourHours)
                alertDialog.dismiss()
            }

            // Closes without notifying the listener, so no duration is chosen.
            binding.cancel.setOnClickListener {
                alertDialog.dismiss()
            }
        }


        /**
         * Picks the article from the upper-cased device language: ES, EU, CA and GL open the
         * Spanish manual page, and every other language opens the English one.
         */
        class LearnMoreSpan(private val context: Context) : ClickableSpan() {
            override fun onClick(widget: View) {
                val locale = Locale.getDefault()
                val language = locale.language.uppercase(locale)

                val articleUrl = when(language){
                    "ES", "EU", "CA" -> "https://docs.app-vendor.example/manual-de-usuario-movil-es/secciones-app/chats/conversaciones#localizacion"
                    "GL"      -> "https://docs.app-vendor.example/manual-de-usuario-movil-es/secciones-app/chats/conversaciones#localizacion"
                    else    -> "https://docs.app-vendor.example/smartphone-user-manual-en/app-sections/chats/conversations#location"
                }

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(articleUrl))
                context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                // super is not called, so ClickableSpan's default link color and underline are
                // skipped; the color comes from the ForegroundColorSpan.
                ds.isUnderlineText = false
            }
        }

    }

}
