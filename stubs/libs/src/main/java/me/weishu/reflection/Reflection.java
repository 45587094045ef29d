// Stand-in for the hidden-API unseal library (me.weishu.reflection), not served by any registry
// here. It lifts nothing: the call succeeds and does nothing.
package me.weishu.reflection;

import android.content.Context;

public final class Reflection {

    private Reflection() {
    }

    public static void unseal(Context context) {
    }
}
