/*
 * Guards the app behind Android's BiometricPrompt in two flows. authenticate() runs a one-off
 * prompt whose outcome goes to caller lambdas. The lock flow (buildLockPromptInfo, then
 * requireAuthentication or relock) shows a prompt that, on success, stamps the session time,
 * clears the skip flag and finishes the hosting activity. The companion decides when the lock is
 * due: requiresUnlock() compares the time since the last stamp in AppSettings with the mode from
 * resolveMode(), where a company policy overrides the user's choice and a one-shot flag set
 * through Policy softens short modes. The unlocked flag lives in the companion, so every instance
 * shares it.
 */
package com.renlenix.utils

import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.renlenix.application.RenleNixApplication
import com.renlenix.database.AppSettings
import com.renlenix.spotbroslib.R
import java.util.concurrent.Executor

/**
 * Bound to one FragmentActivity, which hosts both prompts and is finished when the lock prompt
 * succeeds or enrollment is missing.
 */
class BiometricLock(private val activity: FragmentActivity) {



    /**
     * Main-thread executor, so every prompt callback, including the ones that finish the activity,
     * runs on the UI thread.
     */
    private var executor: Executor = ContextCompat.getMainExecutor(activity)

    /**
     * Built lazily by requireAuthentication and then reused; its PromptInfo comes only from
     * buildLockPromptInfo.
     */
    private var lockPrompt: BiometricPrompt? = null
    private var lockPromptInfo: BiometricPrompt.PromptInfo? = null

    /**
     * Rebuilt, together with authPrompt, on every authenticate() call, each time with fresh
     * callbacks.
     */
    private var authPromptInfo: BiometricPrompt.PromptInfo? = null

    private var authPrompt: BiometricPrompt? = null
    /**
     * Written only by the lock prompt's callbacks: true after a lock success, false after an error
     * or a rejected attempt; authenticate() never changes it.
     */
    var authSucceeded = false
        private set

    /**
     * Checks availability with the activity's BiometricManager before building anything; when
     * nothing is available, onAuthenticationError gets a localized message and no prompt appears.
     */
    fun authenticate(
        onAuthenticationError: (String) -> Unit,
        onAuthenticationSucceeded: () -> Unit,
        onAuthenticationFailed: () -> Unit
    ) {
        if(canAuthenticate()) {
            createAuthPrompt(onAuthenticationError, onAuthenticationSucceeded, onAuthenticationFailed)
            // createAuthPrompt assigns authPromptInfo on both of its branches just before, so the
            // value read here is set.
            authPrompt?.authenticate(authPromptInfo!!)
        } else {
            val error = activity.getString(R.string.biometric_not_available)
            onAuthenticationError(error)
        }
    }

    /**
     * API 30 (R) and up accept strong biometrics or the device credential, while older releases
     * accept weak biometrics or the credential, matching the sets that canAuthenticate checks.
     */
    private fun createAuthPrompt(
        onError: (String) -> Unit,
        onSucceeded: () -> Unit,
        onFailed: () -> Unit
    ){
        authPrompt = BiometricPrompt(activity,
            executor, AuthCallback(onError, onSucceeded, onFailed)
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            authPromptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.biometric_title_block_screen))
                .setDescription(
                    activity.getString(
                        R.string.biometric_explain_block_screen,
                        activity.getString(R.string.app_name)
                    )
                )
                .setAllowedAuthenticators(
                    BIOMETRIC_STRONG or DEVICE_CREDENTIAL)
                .build()

        } else {

            authPromptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.biometric_title_block_screen))
                .setDescription(
                    activity.getString(
                        R.string.biometric_explain_block_screen,
                        activity.getString(R.string.app_name)
                    )
                )
                .setAllowedAuthenticators(
                    BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
                .build()

        }
    }

    /**
     * The callbacks write the shared companion state and AppSettings instead of calling out, so
     * the outcome reaches callers through requiresUnlock() and authSucceeded.
     */
    fun createLockPrompt(){
        lockPrompt = BiometricPrompt(activity,
            executor, object: BiometricPrompt.AuthenticationCallback() {

                override fun onAuthenticationError(errorCode: Int,
                                                   errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // An error ends the prompt, so the in-progress flag drops and a later
                    // requireAuthentication can show it again; the activity stays open.
                    unlocked = false
                    authSucceeded = false

                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // Order matters: the stamp and the cleared skip flag are written before
                    // finish(), so requiresUnlock() returns false for the screen underneath until
                    // the mode's window passes.
                    unlocked = false

                    resetSession()

                    setLockEnabled(false)
                    authSucceeded = true

                    activity.finish()

                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    // A rejected attempt leaves the prompt open, so unlocked stays true and only
                    // authSucceeded is cleared.
                    authSucceeded = false

                }
            })
    }

    /**
     * Has to run before requireAuthentication, which launches the lock prompt only when
     * lockPromptInfo is set.
     */
    fun buildLockPromptInfo(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            lockPromptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.biometric_title_block_screen))
                .setDescription(
                    activity.getString(
                        R.string.biometric_explain_block_screen,
                        activity.getString(R.string.app_name)
                    )
                )
                .setAllowedAuthenticators(
                    BIOMETRIC_STRONG or DEVICE_CREDENTIAL)
                .build()

        } else {

            lockPromptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.biometric_title_block_screen))
                .setDescription(
                    activity.getString(
                        R.string.biometric_explain_block_screen,
                        activity.getString(R.string.app_name)
                    )
                )
                .setAllowedAuthenticators(
                    BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
                .build()

        }

    }

    fun relock() {
        // Clearing the shared flag first keeps the early return in requireAuthentication from
        // skipping the prompt.
        unlocked = false
        requireAuthentication()
    }

    /**
     * Comprueba si hay autenticación disponible y lanza el prompt de bloqueo.
     */
    fun requireAuthentication() {
        // Si el prompt ya está en curso, no hacemos nada
        if (unlocked) return
        else if (lockPrompt == null) {
            createLockPrompt()
        }
        // The session time is stamped before the prompt shows, so elapsed time counts from this
        // launch even if the user never authenticates.
        resetSession()
        // Without usable credentials no lock can be shown, so the activity closes; checkEnrollment
        // has already switched the user's mode to OPTIONAL.
        if (!checkEnrollment()) {
            unlocked = false
            activity.finish()
            return
        }
        // Raised before authenticate, so a second call while the prompt is up returns at once.
        unlocked = true
        lockPromptInfo?.let { lockPrompt?.authenticate(it) }
    }

    /**
     * Maneja la lógica de caducidad y los estados de la app.
     */
    companion object {
        /**
         * Window per mode, in ms; ALWAYS relocks only once 2000 ms have passed since the last
         * stamp.
         */
        private const val RELOCK_DELAY_MS = 2 * 1000L      // 2 segundos
        private const val ONE_MIN_MS       = 60 * 1000L          // 1 min
        private const val FIFTEEN_MINS_MS  = 15 * 60 * 1000L     // 15 min
        private const val ONE_HOUR_MS      = 60 * 60 * 1000L     // 1 h

        /**
         * Created once from the application context by checkEnrollment and kept for later calls.
         */
        private var biometricManager: BiometricManager? = null

        /**
         * True mientras el prompt de bloqueo está en curso.
         */
        private var unlocked = false

        /**
         * The lock's rules as seen by screens that open another screen (crop, camera, picker) and
         * come back to it.
         */
        val policy = Policy()

        /**
         * Indica si ha caducado el tiempo de bloqueo del modo configurado.
         */
        fun requiresUnlock(): Boolean {
            val lastTime = AppSettings.getLastTimeBiometric()
            // resolveMode(true) runs before any check, so the one-shot softening flag is consumed
            // on every call, even one that returns early below.
            val mode     = resolveMode(true)

            // Checks run in order: a set skip flag forces the lock, an open lock prompt or
            // OPTIONAL mode never locks, and a zero stamp always does.
            if (AppSettings.isSkippedActivityBiometric()!!) return true
            if (unlocked)                                 return false
            if (mode == "OPTIONAL")                       return false
            if (lastTime == 0L)                           return true

            // Example: mode ONE_MIN with the last stamp 70 s ago gives elapsed 70000 ≥ 60000, so
            // true; at 59 s it is false. Unknown mode strings never lock.
            val elapsed = System.currentTimeMillis() - lastTime
            return when (mode) {
                "ONE_HOUR"         -> isExpired(ONE_HOUR_MS,      elapsed)
                "FIVETEEN_MINS"    -> isExpired(FIFTEEN_MINS_MS,   elapsed)
                "ONE_MIN"          -> isExpired(ONE_MIN_MS,    elapsed)
                "ALWAYS"           -> isExpired(RELOCK_DELAY_MS,   elapsed)
                else               -> false
            }
        }

        /**
         * Unlike canAuthenticate, this uses the application context and needs no instance; both
         * check the same authenticator sets per API level.
         */
        fun checkEnrollment(): Boolean {
            if (biometricManager == null) {
                biometricManager = BiometricManager.from(RenleNixApplication.appContext)
            }
            val canAuthenticate = biometricManager?.let { manager ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    manager.canAuthenticate(BIOMETRIC_STRONG or DEVICE_CREDENTIAL) == BIOMETRIC_SUCCESS
                } else {
                    manager.canAuthenticate(BIOMETRIC_WEAK or DEVICE_CREDENTIAL) == BIOMETRIC_SUCCESS
                }
            } ?: false

            // A device that can't authenticate is saved as OPTIONAL in the user's own mode;
            // resolveMode still prefers a company policy other than OPTIONAL.
            if (!canAuthenticate) {
                AppSettings.setBiometricControlMode("OPTIONAL")
            }
            return canAuthenticate
        }

        /**
         * Writes the skip flag that requiresUnlock checks first: true forces the next check to
         * demand an unlock, and the lock prompt's success writes false.
         */
        fun setLockEnabled(enabled: Boolean) {
            AppSettings.setSkippedActivityBiometric(enabled)
        }

        fun setBiometricEnabled(enabled: Boolean) {
            AppSettings.setBiometricIntentResult(enabled)
        }

        /**
         * Stamps the current time, from which requiresUnlock measures elapsed time.
         */
        fun resetSession() {
            AppSettings.setLastTimeBiometricNow()
        }
        /**
         * A company policy whose userBiometricControl is non-empty and not OPTIONAL wins;
         * otherwise the user's stored mode is used. With the one-shot flag set, ALWAYS and ONE_MIN
         * become FIVETEEN_MINS, and consume = true clears the flag so only one read is softened.
         * Example: no policy, user mode ALWAYS, flag set: this call returns FIVETEEN_MINS and the
         * next returns ALWAYS.
         */
        fun resolveMode(consume: Boolean): String {
            val policyMode = AppSettings.getCompanyPolicy()
                ?.takeIf { !it.userBiometricControl.isNullOrEmpty() }
                ?.userBiometricControl
                ?: "OPTIONAL"

            var mode = if (policyMode == "OPTIONAL") {
                AppSettings.getBiometricControlMode()
            } else {
                policyMode
            }

            if (AppSettings.isBiometricIntentResult()!!) {
                if (consume) {
                    AppSettings.setBiometricIntentResult(false)
                }
                mode = normalizeMode(mode)
            }
            return mode
        }

        private fun normalizeMode(mode: String): String {
            // OPTIONAL, FIVETEEN_MINS and ONE_HOUR pass through unchanged.
            return if (mode == "ALWAYS" || mode == "ONE_MIN" ) "FIVETEEN_MINS" else mode
        }

        /**
         * Inclusive: an elapsed time equal to the window counts as expired.
         */
        private fun isExpired(threshold: Long, elapsed: Long) = elapsed >= threshold

        }

    /**
     * Holds no state; what it changes lives in AppSettings, so any Policy instance has the same
     * effect.
     */
    class Policy {
        /**
         * While suppressed, the next return to the app softens the lock mode (setBiometricEnabled).
         */
        fun setSuppressed(suppressed: Boolean) {
            // The flag stays set until the next resolveMode(true), which every requiresUnlock call
            // makes.
            setBiometricEnabled(suppressed)
        }
    }

    /**
     * Callback de BiometricPrompt para el flujo de autenticación.
     * Maneja éxito, error y fallo.
     */
    class AuthCallback(
        private val onError: (String) -> Unit,
        private val onSucceeded: () -> Unit,
        private val onFailed: () -> Unit
    ) : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int,
                                           errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            // An error ends the prompt; only the message text is passed on, and the error code is
            // dropped.
            onError(errString.toString())
        }

        override fun onAuthenticationSucceeded(
            result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            onSucceeded()
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            // Fires for a rejected attempt while the prompt stays open, so onFailed can run
            // several times before a success or an error.
            onFailed()
        }
    }

    private fun canAuthenticate(): Boolean {
        // A new manager is taken from the activity on each call, while checkEnrollment keeps its
        // own from the application context.
        val biometricManager = BiometricManager.from(activity)
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG or
                    BiometricManager.Authenticators.DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS
        } else {
            biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK or
                    BiometricManager.Authenticators.DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS
        }
    }
}
