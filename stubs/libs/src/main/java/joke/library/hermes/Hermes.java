// Stand-in for the Hermes IPC library (outside code, not served by a registry). A bind succeeds
// when the intent's package is installed on the device; it is reported on the main looper, as a
// service connection is. The remote object is one instance per service and class, so what the app
// hands to it can be read back.
package joke.library.hermes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Hermes {
    private static final Set<Class<?>> connected = new HashSet<>();
    private static final Map<String, Object> instances = new HashMap<>();
    private static HermesListener listener;

    public static boolean isConnected() {
        return !connected.isEmpty();
    }

    public static boolean isConnected(Class<? extends HermesService> service) {
        return connected.contains(service);
    }

    public static void connectApp(Intent intent, Context context, Class<? extends HermesService> service) {
        String pkg = intent.getComponent() == null ? intent.getPackage() : intent.getComponent().getPackageName();
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            connected.add(service);
            if (listener != null) listener.onHermesConnected(service);
        });
    }

    public static void setHermesListener(HermesListener hermesListener) {
        listener = hermesListener;
    }

    public static void disconnect(Context context, Class<? extends HermesService> service) {
        connected.remove(service);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstanceInService(Class<? extends HermesService> service, Class<T> cls) {
        if (!connected.contains(service)) return null;
        String key = service.getName() + "/" + cls.getName();
        Object instance = instances.get(key);
        if (instance == null) {
            try {
                instance = cls.newInstance();
            } catch (Exception e) {
                return null;
            }
            instances.put(key, instance);
        }
        return (T) instance;
    }
}
