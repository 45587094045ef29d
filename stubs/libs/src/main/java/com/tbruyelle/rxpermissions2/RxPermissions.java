// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2), which no registry here
// serves: a small working replacement with the members the project's code calls. It asks the
// Activity for runtime permissions through a headless fragment and answers with an RxJava 2
// Observable<Boolean> that emits once (true when every permission asked for is granted) and
// completes.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final String FRAGMENT_TAG = "com.tbruyelle.rxpermissions2.RxPermissions.fragment";

    private final Activity activity;
    private boolean logging;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /** Granted at install time below Android 6; asked of the system from then on. */
    public boolean isGranted(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permissions not yet granted. Emits true when all are granted, false when any
     * is denied (or the activity is gone), then completes.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ask(permissions, emitter);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> ask(permissions, emitter));
            }
        });
    }

    private void ask(String[] permissions, ObservableEmitter<Boolean> emitter) {
        if (emitter.isDisposed()) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            log("already granted");
            emitter.onNext(true);
            emitter.onComplete();
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            log("activity gone, reported as denied: " + missing);
            emitter.onNext(false);
            emitter.onComplete();
            return;
        }
        log("requesting " + missing);
        PermissionsFragment fragment = fragment();
        fragment.request(missing.toArray(new String[0]), granted -> {
            log(granted ? "granted" : "denied");
            if (!emitter.isDisposed()) {
                emitter.onNext(granted);
                emitter.onComplete();
            }
        });
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        Fragment found = manager.findFragmentByTag(FRAGMENT_TAG);
        if (found instanceof PermissionsFragment) {
            return (PermissionsFragment) found;
        }
        PermissionsFragment fragment = new PermissionsFragment();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        manager.executePendingTransactions();
        return fragment;
    }

    private void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }

    interface ResultListener {
        void onResult(boolean allGranted);
    }

    /** Headless fragment that receives the system's answer for the activity. */
    public static class PermissionsFragment extends Fragment {

        private final android.util.SparseArray<ResultListener> pending = new android.util.SparseArray<>();
        private int nextCode = 42;

        public PermissionsFragment() {
        }

        void request(String[] permissions, ResultListener listener) {
            int code = nextCode++ & 0xff;
            pending.put(code, listener);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ResultListener listener = pending.get(requestCode);
            if (listener == null) {
                return;
            }
            pending.remove(requestCode);
            boolean all = grantResults != null && grantResults.length > 0;
            if (grantResults != null) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        all = false;
                        break;
                    }
                }
            }
            listener.onResult(all);
        }
    }
}
