/*
 * Two static checks. checkDevRoot looks for a su file at fixed paths, and checkModel scans the
 * device's ABIs for an ARM one. Neither check runs a command.
 */
package com.zaldetec.kaifaban.guagua.root;

import java.io.File;

/**
 * Whether the device is rooted: a rooted device runs scripts through root, others through the
 * sandbox.
 */
public class RootUtil {

    /** The places a su binary is installed on rooted devices. */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/su/bin/su", "/system/sbin/su", "/vendor/bin/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/system/sd/xbin/su", "/data/local/su"};

    /** True when a su binary is found on the device. */
    public static boolean checkDevRoot() {
        for (String path : SU_PATHS) {
            // Existence alone decides: the file is not run and its permissions are not checked.
            // The first path found returns true.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** True when the device has no ARM ABI: the sandbox and the games it runs are ARM builds. */
    public static boolean checkModel() {
        for (String abi : android.os.Build.SUPPORTED_ABIS) {
            // For example, ABIs [x86_64, arm64-v8a] give false at the second entry, while [x86_64,
            // x86] give true.
            if (abi.startsWith("arm")) {
                return false;
            }
        }
        return true;
    }
}
