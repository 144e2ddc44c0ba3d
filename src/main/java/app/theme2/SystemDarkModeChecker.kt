/*
 * Decides whether dark mode is active, giving an explicit app-wide mode priority.
 */
package app.theme2

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate

class SystemDarkModeChecker(private val context: Context) : DarkModeChecker {

    override fun isDarkMode(): Boolean {
        return AppCompatDelegate.getDefaultNightMode().let {m ->
            when(m){
                AppCompatDelegate.MODE_NIGHT_NO -> false
                AppCompatDelegate.MODE_NIGHT_YES -> true
                else -> (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            }
        }
    }
}
