/*
 * Records a settings change made of a type, a notification id, a timestamp and a persistence flag.
 * The flag is kept as the text ON or OFF, so toMap, writeTo, equals and toString all see the same
 * string form, while isPersistent and setPersistent let callers work with a Boolean. The object
 * can be written either to a map or into a DataBuffer, both using the same keys.
 */
package app.model2

import com.renlenix.desktop.comms.base.DataBuffer
import java.util.Objects

class SelfSettingsUpdate {

    var type : String?=null
    var notificationId : String?=null
    var timestamp:String?=null
    // Stored as "ON" or "OFF"
    private var persistent:String?=null

    constructor()

    constructor(type:String?,notificationId:String?,timestamp:String?,isPersistent:Boolean){
        this.type=type;
        this.notificationId=notificationId;
        this.timestamp=timestamp
        if(isPersistent){
            persistent="ON"
        }else{
            persistent="OFF"
        }
    }

    fun isPersistent():Boolean{
        // The literal "ON" is the receiver of equals, so a null flag gives false without a null
        // check.
        return "ON".equals(persistent)
    }

    fun setPersistent(isPersistent:Boolean){
        if(isPersistent){
            persistent="ON"
        }else{
            persistent="OFF"
        }
    }

    @Throws(Exception::class)
    fun toMap():Map<String,Any>{
        val settingsMap= HashMap<String,Any>()
        type?.let { settingsMap.put("type",it) }
        notificationId?.let { settingsMap.put("id",it) }
        timestamp?.let { settingsMap.put("timestamp",it) }
        persistent?.let { settingsMap.put("persistent",it) }
        return settingsMap
    }

    override fun equals(obj: Any?): Boolean {

        if (this === obj) {
            return true
        }

        if (obj is SelfSettingsUpdate) {
            return Objects.equals(this.type, obj.type) &&
                    Objects.equals(this.notificationId, obj.notificationId) &&
                    Objects.equals(this.timestamp, obj.timestamp) &&
                    Objects.equals(this.persistent, obj.persistent)
        }
        return false
    }

    override fun toString(): String {
        var display: String? = ""
        display += "Type : $type"
        display += ", "
        display += "NotificationId : $notificationId"
        display += ", "
        display += "Timestamp : $timestamp"
        display += ", "
        display += "Persistent : $persistent"
        display += "\n"
        return display
    }

    override fun hashCode(): Int {
        return Objects.hash(type,notificationId,timestamp,persistent)
    }

    @Throws(Exception::class)
    fun writeTo(buffer: DataBuffer){
        buffer.putString("type",type)
        buffer.putString("id",notificationId)
        buffer.putString("timestamp",timestamp)
        buffer.putString("persistent",persistent)
    }

    companion object {
        const val SELF_SETTINGS_TYPE="UPDATE_SELF_SETTINGS"
    }
}
