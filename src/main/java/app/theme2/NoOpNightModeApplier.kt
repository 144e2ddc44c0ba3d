/*
 * Night-mode applier that ignores every request and leaves the current mode untouched.
 */
package app.theme2

object NoOpNightModeApplier : NightModeApplier {

    override fun apply(nightModeBehavior: NightModeBehavior) {
        // just do nothing
    }
}
