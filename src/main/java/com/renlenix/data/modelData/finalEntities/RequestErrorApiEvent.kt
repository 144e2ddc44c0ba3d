/*
 * Holds an error code, a server message and an optional payload, plus event numbers. requestEvent
 * defaults to 0 and requestEventType defaults to null.
 */
package com.renlenix.data.modelData.finalEntities

data class RequestErrorApiEvent(
    val code: Int,
    val serverMessage: String,
    val payload: String?,
    val requestEvent: Int = 0,
    val requestEventType: Int? = null
) {
    // The names the screens read the fields by, as properties and as getter calls.
    @get:JvmName("codeValue") val codeValue get() = code
    @get:JvmName("serverMessageValue") val serverMessageValue get() = serverMessage
    @get:JvmName("payloadValue") val payloadValue get() = payload
    @get:JvmName("requestEventValue") val requestEventValue get() = requestEvent
    /**
     * The JvmName on the getters above keeps them from clashing on the JVM with these get
     * functions, which share their default getter names.
     */
    fun getCodeValue() = code
    fun getServerMessageValue() = serverMessage
    fun getPayloadValue() = payload
    fun getRequestEventValue() = requestEvent
    /**
     * requestEventType has only this function form, and it may return null.
     */
    fun getRequestEventTypeValue() = requestEventType
}
