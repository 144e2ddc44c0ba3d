package com.renlenix.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.color.MaterialColors
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.DialogRequestLocationPermissionBinding

/**
 * Helpers the screens share: network checks, system bar colours, the themed dialogs and the badge
 * of the first (Chats) tab of the home screen.
 */
class ActivityOrFragmentsUtils {
    companion object {

        /** Answer of a yes/no dialog. */
        fun interface BooleanListener {
            fun onResult(result: Boolean)
        }

        @JvmStatic
        fun hasNetworkConnection(context: Context): Boolean = NetworkStatus.isConnected(context)

        @JvmStatic
        fun hasNetwork(context: Context): Boolean = hasNetworkConnection(context)

        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean = hasNetworkConnection(context)

        /** True while the activity can still show dialogs. */
        @JvmStatic
        fun isAlive(activity: Activity?): Boolean =
            activity != null && !activity.isFinishing && !activity.isDestroyed

        @JvmStatic
        fun hasLocationPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

        /**
         * A colour argument is either a colour resource (as R.color.white) or a resolved colour (as
         * ThemeUtils.getColorPrimary gives); resources are looked up.
         */
        private fun resolveColor(context: Context, color: Int): Int =
            if (color ushr 24 == 0x7f) ContextCompat.getColor(context, color) else color

        /**
         * Paints the status bar with barColor; the bar's icons are drawn dark when iconColor is a
         * dark colour, light otherwise.
         */
        @JvmStatic
        fun applyStatusBarColor(window: Window, context: Context, barColorRes: Int, iconColorRes: Int) {
            window.statusBarColor = resolveColor(context, barColorRes)
            val darkIcons = ColorUtils.calculateLuminance(resolveColor(context, iconColorRes)) < 0.5
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = darkIcons
        }

        /** As applyStatusBarColor, with the content laid out inside the system bars. */
        @JvmStatic
        fun applyStatusBarColorWithInsets(window: Window, context: Context, barColorRes: Int, iconColorRes: Int) {
            WindowCompat.setDecorFitsSystemWindows(window, true)
            applyStatusBarColor(window, context, barColorRes, iconColorRes)
        }

        @JvmStatic
        fun setStatusBarColor(window: Window, context: Context, barColorRes: Int, iconColorRes: Int) =
            applyStatusBarColorWithInsets(window, context, barColorRes, iconColorRes)

        @JvmStatic
        fun applyStatusBarColors(window: Window, context: Context, barColorRes: Int, iconColorRes: Int) =
            applyStatusBarColorWithInsets(window, context, barColorRes, iconColorRes)

        /** Status bar as applyStatusBarColorWithInsets, and the navigation bar in white. */
        @JvmStatic
        fun applySystemBarColors(window: Window, context: Context, barColorRes: Int, iconColorRes: Int) {
            applyStatusBarColorWithInsets(window, context, barColorRes, iconColorRes)
            applyNavigationBarColorRes(window, context, R.color.white)
        }

        @JvmStatic
        fun applyNavigationBarColorRes(window: Window, context: Context, colorRes: Int) {
            val color = resolveColor(context, colorRes)
            window.navigationBarColor = color
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars =
                ColorUtils.calculateLuminance(color) >= 0.5
        }

        /** Check boxes and radio buttons: the theme's primary colour when checked, grey when not. */
        @JvmStatic
        fun createDefaultColorStateList(context: Context): ColorStateList =
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(MaterialColors.getColor(context, androidx.appcompat.R.attr.colorPrimary, Color.GRAY), Color.GRAY)
            )

        @JvmStatic
        fun createThemedDialogBuilder(context: Context): AlertDialog.Builder =
            AlertDialog.Builder(context, R.style.AlertDialogCornerRodious2)

        /** Shows or hides the dot on the home screen's Chats tab (the first of its bottom bar). */
        @JvmStatic
        fun setFirstTabBadge(activity: Activity?, show: Boolean) {
            if (!isAlive(activity)) return
            val bar = activity!!.findViewById<BottomNavigationView>(R.id.nav_view) ?: return
            if (bar.menu.size() == 0) return
            val itemId = bar.menu.getItem(0).itemId
            if (show) bar.getOrCreateBadge(itemId).isVisible = true else bar.removeBadge(itemId)
        }

        /**
         * Forgets the conversations kept for syncing with the desktop device, the one piece of
         * desktop state the app keeps (AppSettings.conversationsForSynchronized, whose key this is);
         * run once when upgrading from an old version.
         */
        @JvmStatic
        fun clearDesktopUtils(context: Context) {
            com.renlenix.database.PreferencesProvider.accessor(context).edit()
                .remove("get_conversations_for_synchronized").commit()
        }

        /** Shows the options as a list (each by its toString) and calls back the one chosen. */
        @JvmStatic
        fun <T> showOptionsDialog(activity: Activity, options: List<T>, listener: (T) -> Unit) {
            if (!isAlive(activity)) return
            createThemedDialogBuilder(activity)
                .setItems(options.map { it.toString() }.toTypedArray()) { dialog, which ->
                    dialog.dismiss()
                    listener(options[which])
                }
                .show()
        }

        /**
         * Explains why the location permission is asked for (dialog_request_location_permission)
         * when it is not granted yet; the listener gets true on accept and false on cancel. With
         * the permission granted it gets true at once.
         */
        @JvmStatic
        fun showLocationPermissionDialog(context: Context, hasPermission: Boolean, listener: BooleanListener) {
            if (hasPermission) {
                listener.onResult(true)
                return
            }
            if (context is Activity && !isAlive(context)) return
            val binding = DialogRequestLocationPermissionBinding.inflate(LayoutInflater.from(context))
            val dialog = createThemedDialogBuilder(context).setView(binding.root).create()
            binding.btnAccept.setOnClickListener {
                dialog.dismiss()
                listener.onResult(true)
            }
            binding.btnCancel.setOnClickListener {
                dialog.dismiss()
                listener.onResult(false)
            }
            dialog.show()
        }

        /**
         * The text with each mention range (start and end offsets, as strings) shown in colorMention.
         */
        fun applyMentionSpans(text: String, ranges: List<Pair<String, String>>, colorMention: Int): Spannable {
            val spannable: Spannable = SpannableString(text)
            for (range in ranges) {
                spannable.setSpan(
                    ForegroundColorSpan(colorMention), range.first.toInt(), range.second.toInt(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannable
        }

        /**
         * A server time (seconds or milliseconds, as text) relative to now, such as "5 minutes
         * ago" or "in 2 hours". past and future say which side the caller expects; a time on the
         * other side is shown as its clock time. Text that is not a number gives "".
         */
        @JvmStatic
        fun formatRelativeTime(timestamp: String, context: Context, past: Boolean, future: Boolean): String {
            val value = timestamp.trim().toLongOrNull() ?: return ""
            // Values below 10^11 are seconds; larger ones are already milliseconds.
            val millis = if (value < 100_000_000_000L) value * 1000 else value
            val now = System.currentTimeMillis()
            if ((millis <= now && !past) || (millis > now && !future)) {
                return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_TIME)
            }
            return DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS).toString()
        }

        /**
         * True when the device has no compass: the map cannot turn with the device, so its camera
         * keeps a fixed bearing.
         */
        @JvmStatic
        fun isFixedCameraMode(context: Context): Boolean =
            !context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)

        /** When a share ends, relative to now, as [formatRelativeTime] gives it. */
        @JvmStatic
        fun formatExpiration(expiry: String, context: Context, past: Boolean, future: Boolean): String =
            formatRelativeTime(expiry, context, past, future)
    }
}
