/*
 * Applies a NightModeBehavior; one implementation calls AppCompatDelegate and another does
 * nothing.
 */
package app.theme2

interface NightModeApplier {

    fun apply(value: NightModeBehavior)
}
