package events

/**
 * One result posted to a screen: the request code that says what it answers and its data.
 */
class UiEvent(code: Int, payload: Any?) {
    val requestCode: Int = code
    val data: Any? = payload
}
