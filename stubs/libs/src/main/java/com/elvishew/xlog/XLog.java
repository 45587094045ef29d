// Stand-in for the XLog logging library (com.elvishew.xlog), which no registry serves.
package com.elvishew.xlog;

import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;

/** Global configuration and the entry points that start a Logger.Builder. */
public class XLog {

    /**
     * Logging works before init, using these defaults; XLog itself throws IllegalStateException
     * when it is used before init.
     */
    static LogConfiguration config = new LogConfiguration.Builder().build();
    static Printer[] printers = {new AndroidPrinter(true)};

    public static void init(LogConfiguration configuration, Printer... defaultPrinters) {
        config = configuration;
        if (defaultPrinters != null && defaultPrinters.length > 0) {
            printers = defaultPrinters;
        }
    }

    /** A builder whose loggers print only levels at or above logLevel. */
    public static Logger.Builder logLevel(int logLevel) {
        return new Logger.Builder().logLevel(logLevel);
    }

    /** A builder whose loggers print to these printers instead of the default ones. */
    public static Logger.Builder printers(Printer... printers) {
        return new Logger.Builder().printers(printers);
    }
}
