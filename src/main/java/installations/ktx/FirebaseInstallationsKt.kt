package installations.ktx

import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase

/**
 * Returns the default [FirebaseInstallations] instance of the default app.
 *
 * @return The default [FirebaseInstallations] instance of the default app.
 */
val Firebase.installations: FirebaseInstallations
    get() = FirebaseInstallations.getInstance()

/**
 * Returns the [FirebaseInstallations] instance for a given [FirebaseApp] instance.
 *
 * @return The [FirebaseInstallations] instance of the provided [FirebaseApp] instance.
 */
fun Firebase.installations(app: FirebaseApp): FirebaseInstallations =
    FirebaseInstallations.getInstance(app)
