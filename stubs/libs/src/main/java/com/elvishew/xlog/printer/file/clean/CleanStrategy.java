// Stand-in for the XLog logging library (com.elvishew.xlog), which no registry serves.
package com.elvishew.xlog.printer.file.clean;

import java.io.File;

public interface CleanStrategy {
    boolean shouldClean(File file);
}
