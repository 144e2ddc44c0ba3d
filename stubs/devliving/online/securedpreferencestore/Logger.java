// Stand-in for devliving.online.securedpreferencestore.Logger (Secured-Preference-Store, not served
// by any registry): the library's logger; the app uses only its error log.
package devliving.online.securedpreferencestore;

import android.util.Log;

public class Logger {

    private static final String TAG = "SECURED-PREFERENCE";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
