/*
 * Returns a stable random client id, creating it on first use and storing it in private shared
 * preferences.
 */
package elvetia.gamebox;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** This client's id for the cloud devices: made once and kept in the app's preferences. */
public final class CuidProvider {
    private static final String PREFS = "elvetia_gamebox";
    private static final String KEY = "cuid";

    private CuidProvider() {
    }

    /**
     * Synchronized, so two first calls cannot each create and store a different id.
     */
    public static synchronized String getCuid(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cuid = prefs.getString(KEY, null);
        if (cuid == null) {
            // A UUID with its dashes removed and upper-cased: 32 hex characters.
            cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString(KEY, cuid).apply();
        }
        return cuid;
    }
}
