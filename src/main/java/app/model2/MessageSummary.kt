/*
 * Bundles a message with three lists of per-user timestamps, named read, reception and send, and
 * turns them into one map. The message is nested through its own toMap and each list through
 * SerializableModel.toMapList, while equals and hashCode cover all four fields.
 */
package app.model2

import app.messages.UserTimestamp

import com.renlenix.desktop.comms.base.SerializableModel
import java.util.Objects

class MessageSummary constructor(var messageProfile: Message2? = null,
                                 var read: List<UserTimestamp>? = null,
                                 var reception: List<UserTimestamp>? = null,
                                 var send: List<UserTimestamp>? = null) {
    /**
     * Lists compare element by element, so the same timestamps in a different order make two
     * summaries unequal.
     */
    override fun equals(obj: Any?): Boolean {

        if(this===obj){
            return true
        }

        if(obj is MessageSummary){
            return  Objects.equals(this.messageProfile,obj.messageProfile)&&
                    Objects.equals(this.read,obj.read)&&
                    Objects.equals(this.reception,obj.reception)&&
                    Objects.equals(this.send,obj.send)
        }
        return false
    }

    @Throws(Exception::class)
    fun toMap():Map<String,Any>{
        val summaryMap = HashMap<String,Any>()
        messageProfile?.let { summaryMap["message_profile"]=it.toMap() }
        read?.let {
            val msgReceiptList = SerializableModel.toMapList(it)
            summaryMap["read"]=msgReceiptList
        }

        reception?.let {
            val msgReceiptList = SerializableModel.toMapList(it)
            summaryMap["reception"]=msgReceiptList
        }

        send?.let {
            val msgReceiptList = SerializableModel.toMapList(it)
            summaryMap["send"]=msgReceiptList
        }
        return summaryMap
    }

    override fun toString(): String {
        var display:String?=""
        display+="Message : $messageProfile"
        display+=", "
        display+="Read : $read"
        display+=", "
        display+="Reception : $reception"
        display+=", "
        display+="Send : $send"
        display+="\n"
        return display
    }

    override fun hashCode(): Int {
        return Objects.hash(messageProfile,read,reception,send)
    }
}
