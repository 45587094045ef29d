// Stand-in for the XLog logging library (com.elvishew.xlog), which no registry serves.
package com.elvishew.xlog.printer.file.backup;

import java.io.File;

public interface BackupStrategy {
    boolean shouldBackup(File file);
}
