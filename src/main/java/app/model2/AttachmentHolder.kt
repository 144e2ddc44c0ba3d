/*
 * Wraps one optional attachment so it can be turned into a keyed map, and compared and hashed by
 * that attachment alone. toMap nests the attachment's own map under a single key.
 */
package app.model2

import com.renlenix.data.modelData.finalEntities.entityModelST.Attachment
import java.util.Objects

class AttachmentHolder @JvmOverloads constructor(var attachmentProfile: Attachment? = null){
    @Throws(Exception::class)
    fun toMap():Map<String,Any>{
        val attachmentMap= HashMap<String,Any>()
        // When attachmentProfile is null the key is left out, so the result is an empty map rather
        // than one holding a null value.
        attachmentProfile?.let { attachmentMap["attachment_profile"]=it.toMap() }
        return attachmentMap
    }

    override fun equals(obj: Any?): Boolean {

        if(this===obj){
            return true
        }

        if(obj is AttachmentHolder){
            return Objects.equals(this.attachmentProfile,obj.attachmentProfile)
        }
        return false
    }

    override fun toString(): String {
        var display:String?=""
        display+="Attachment : $attachmentProfile"
        display+="\n"
        return display
    }

    override fun hashCode(): Int {
        return Objects.hash(attachmentProfile)
    }
}
