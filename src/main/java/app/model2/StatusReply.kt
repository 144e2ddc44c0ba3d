/*
 * Pairs an on/off status with an optional reply text, storing the status as the string ON or OFF
 * behind the Boolean isOn property.
 */
package app.model2

import java.util.Objects

class StatusReply {

    /**
     * Null until set by the Boolean constructor or by isOn. While null, isOn is false and toMap
     * has no status key.
     */
    private var status : String? = null
    var reply : String? = null

    constructor()

    constructor(status: Boolean, reply: String?) {
        this.status = if(status) "ON" else "OFF"
        this.reply = reply
    }

    var isOn : Boolean
        get() = "ON" == status
        set(status){
            this.status = if(status) "ON" else "OFF"
        }

    fun toMap() : Map<String, Any>{
        val output = HashMap<String, Any>()
        status?.let { output["status"] = it }
        reply?.let { output["reply"] = it }
        return output
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is StatusReply -> false
        else -> status == other.status &&
                reply == other.reply
    }

    override fun toString(): String {
        var output = "Status : $status"
        output += ", Reply : $reply"
        output += "\n"
        return output
    }

    override fun hashCode() : Int {
        return Objects.hash(status, reply)
    }

}
