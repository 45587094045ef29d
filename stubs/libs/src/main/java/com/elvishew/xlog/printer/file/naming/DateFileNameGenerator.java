// Stand-in for the XLog logging library (com.elvishew.xlog), which no registry serves.
package com.elvishew.xlog.printer.file.naming;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Names a file by the day of the log: yyyy-MM-dd. */
public class DateFileNameGenerator implements FileNameGenerator {

    private final ThreadLocal<SimpleDateFormat> format = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    };

    @Override
    public boolean isFileNameChangeable() {
        return true;
    }

    @Override
    public String generateFileName(int logLevel, long timestamp) {
        return format.get().format(new Date(timestamp));
    }
}
