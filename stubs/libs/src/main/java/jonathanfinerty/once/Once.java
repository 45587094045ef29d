// Stand-in for the Once library (jonathanfinerty.once), which no registry here serves: a small
// working once-only flag store with the members the project's code calls. A tag marked done stays
// done across launches (kept in SharedPreferences). Before initialise() the flags live in memory
// only and are written out when initialise() runs.
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class Once {

    private static final String PREFS_NAME = "once_done_tags";

    private static final Set<String> doneInMemory = new HashSet<>();
    private static SharedPreferences prefs;

    private Once() {
    }

    public static synchronized void initialise(Context context) {
        Context app = context.getApplicationContext();
        prefs = (app != null ? app : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (!doneInMemory.isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            for (String tag : doneInMemory) {
                editor.putBoolean(tag, true);
            }
            editor.apply();
        }
    }

    /** True once {@link #markDone} has been called for this tag, in this or an earlier launch. */
    public static synchronized boolean beenDone(String tag) {
        if (doneInMemory.contains(tag)) {
            return true;
        }
        return prefs != null && prefs.getBoolean(tag, false);
    }

    public static synchronized void markDone(String tag) {
        doneInMemory.add(tag);
        if (prefs != null) {
            prefs.edit().putBoolean(tag, true).apply();
        }
    }
}
