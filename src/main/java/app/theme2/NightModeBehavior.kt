/*
 * Maps three night-mode choices to AppCompatDelegate integer constants and back.
 */
package app.theme2

import androidx.appcompat.app.AppCompatDelegate

enum class NightModeBehavior(val value: Int){
    NO(AppCompatDelegate.MODE_NIGHT_NO),
    YES(AppCompatDelegate.MODE_NIGHT_YES),
    FOLLOW_SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
    ;

    companion object {
        /**
         * Scans the constants in order; a null argument or an integer matching none of the three,
         * such as MODE_NIGHT_AUTO_BATTERY, returns null.
         */
        fun fromValue(value: Int?): NightModeBehavior?{
            for(behavior in values()){
                if(value != null && behavior.value == value){
                    return behavior
                }
            }
            return null
        }

        fun getAll(): List<NightModeBehavior> {
            return values().toList()
        }
    }

}
