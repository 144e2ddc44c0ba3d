/*
 * Describes a session by IP address, device description and location, all nullable strings, with
 * map, string, equality and hash forms over the three fields.
 */
package app.model2

import java.util.Objects

class SessionInfo {

    var ip: String? = null
    var deviceDescription: String? = null
    var location: String? = null

    /**
     * All fields stay null, so toMap then returns an empty map and toString prints null for each
     * one.
     */
    constructor() {}

    constructor(ip: String?, deviceDescription: String?, location: String?) {
        this.ip = ip
        this.deviceDescription = deviceDescription
        this.location = location
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionInfo) return false

        return this.ip == other.ip && this.deviceDescription == other.deviceDescription &&
                this.location == other.location

    }

    @Throws(Exception::class)
    fun toMap(): MutableMap<String, Any> {
        // Each null field is skipped, and the device description goes under device_descr, so a
        // session with only ip and location set maps to two keys.
        val map: MutableMap<String, Any> = hashMapOf()
        if (ip != null) map.put("ip", ip!!)
        if (deviceDescription != null) map.put("device_descr", deviceDescription!!)
        if (location != null) map.put("location", location!!)
        return map
    }

    override fun toString(): String {
        var s: String = ""
        s += "IpAddress : " + this.ip
        s += ", DeviceDescription : " + this.deviceDescription
        s += ", Location : " + this.location
        s += "\n"
        return s
    }

    override fun hashCode(): Int {
        return Objects.hash(ip, deviceDescription, location)
    }


}
