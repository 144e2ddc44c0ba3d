/*
 * Answers whether dark mode is on; implemented by a fixed-flag checker and a system-based checker.
 */
package app.theme2

interface DarkModeChecker {

    fun isDarkMode(): Boolean
}
