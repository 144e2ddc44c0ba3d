/*
 * Reports the flag given at construction, whatever the device's own setting.
 */
package app.theme2

class FixedDarkModeChecker(private var enabled: Boolean) : DarkModeChecker {

    override fun isDarkMode(): Boolean {
        return enabled
    }
}
