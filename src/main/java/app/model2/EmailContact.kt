/*
 * Holds an email address with a status and a company, and exposes them as a map keyed email,
 * status and company. equals and hashCode use all three fields, so two contacts with the same
 * values match as set members and as map keys.
 */
package app.model2

import java.util.Objects

class EmailContact constructor(var email: String? = null,
                               var status: String? = null,
                               var company: String? = null){

    override fun equals(obj: Any?): Boolean {

        if(this===obj){
            return true
        }

        if(obj is EmailContact){
            return  Objects.equals(this.email,obj.email)&&
                    Objects.equals(this.status,obj.status)&&
                    Objects.equals(this.company,obj.company)
        }
        return false
    }

    @Throws(Exception::class)
    fun toMap():Map<String,Any>{
        val emailMap = HashMap<String,Any>()
        email?.let { emailMap["email"]=it }
        status?.let { emailMap["status"]=it }
        company?.let { emailMap["company"]=it }
        return emailMap
    }

    override fun toString(): String {
        var display:String?=""
        display+="Email : $email"
        display+=", "
        display+="Status : $status"
        display+=", "
        display+="Company : $company"
        display+="\n"
        return display
    }

    override fun hashCode(): Int {
        return Objects.hash(email,status,company)
    }
}
