/*
 * Applies a night mode app-wide by passing the enum's AppCompat constant to
 * AppCompatDelegate.setDefaultNightMode.
 */
package app.theme2

import androidx.appcompat.app.AppCompatDelegate

object AppCompatNightModeApplier : NightModeApplier {

    override fun apply(nightModeBehavior: NightModeBehavior) {
        AppCompatDelegate.setDefaultNightMode(nightModeBehavior.value)
    }
}
