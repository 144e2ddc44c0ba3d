/*
 * Parses JSON text into a version code and a list of new-feature strings, returning null rather
 * than throwing on any bad input.
 */
package app.version

import org.json.JSONArray
import org.json.JSONObject

class AppVersion private constructor(val versionCode: Int, val newFeatures: List<String>){
    companion object {
        fun parse(json: String?): AppVersion? {
            try {
                val featureList: MutableList<String> = ArrayList()
                val jsonObjectNullable: JSONObject? = if(json == null) null else JSONObject(json)
                // getJSONArray throws when newFeatures is missing or not an array, and the catch
                // turns that into a null result.
                val featuresArray: JSONArray? = jsonObjectNullable?.getJSONArray("newFeatures")
                if(featuresArray != null){
                    val featuresArrayLength: Int = featuresArray.length()
                    for(idx in 0 until featuresArrayLength){
                        val feature: String = featuresArray.getString(idx)
                        featureList.add(feature)
                    }
                }
                // The code is read as a string and converted, so both "42" and 42 give 42. A
                // missing or non-numeric value throws and yields null, and a null json also gives
                // null.
                val versionCode: Int? = jsonObjectNullable?.getString("versionCode")?.toInt()
                return if(versionCode == null) null else AppVersion(versionCode, featureList)
            } catch (ex: Exception){
                return null
            }
        }
    }
}
