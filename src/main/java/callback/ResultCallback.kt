package callback

/**
 * The one result callback of the repositories and use cases (older files spelled it
 * callbacks.ResultCallback, api.ResultCallback, com.renlenix.data.ResultCallback and
 * v8.UserResponseApi). onResponse hands its result to onResult.
 */
fun interface ResultCallback {
    fun onResult(result: Any?)

    fun onResponse(result: Any?) = onResult(result)
}
