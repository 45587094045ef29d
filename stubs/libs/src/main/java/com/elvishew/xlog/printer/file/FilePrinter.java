// Stand-in for the XLog logging library (com.elvishew.xlog), which no registry serves.
package com.elvishew.xlog.printer.file;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.flattener.Flattener2;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.backup.BackupStrategy;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.clean.CleanStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Appends each log line, flattened, to a file in a folder; the file name comes from the name
 * generator. Expired files are removed when a new file is opened; a file that should be backed up
 * is renamed to "name.bak".
 */
public class FilePrinter implements Printer {

    private final String folderPath;
    private final FileNameGenerator fileNameGenerator;
    private final BackupStrategy backupStrategy;
    private final CleanStrategy cleanStrategy;
    private final Flattener2 flattener;

    private String currentFileName;
    private Writer writer;

    FilePrinter(Builder builder) {
        folderPath = builder.folderPath;
        fileNameGenerator = builder.fileNameGenerator;
        backupStrategy = builder.backupStrategy;
        cleanStrategy = builder.cleanStrategy;
        flattener = builder.flattener;
    }

    /**
     * Writes on the calling thread, and opens, renames and flushes the file inside this lock;
     * XLog's own FilePrinter hands each line to a background worker thread.
     */
    @Override
    public synchronized void println(int logLevel, String tag, String msg) {
        long time = System.currentTimeMillis();
        String fileName = fileNameGenerator.generateFileName(logLevel, time);
        try {
            if (writer == null || !fileName.equals(currentFileName)) {
                closeWriter();
                File folder = new File(folderPath);
                if (!folder.exists() && !folder.mkdirs()) {
                    return;
                }
                cleanLogFiles(folder);
                currentFileName = fileName;
                writer = new FileWriter(new File(folder, fileName), true);
            }
            File file = new File(folderPath, currentFileName);
            if (backupStrategy.shouldBackup(file)) {
                closeWriter();
                File backup = new File(folderPath, currentFileName + ".bak");
                if (backup.exists()) backup.delete();
                file.renameTo(backup);
                writer = new FileWriter(file, true);
            }
            writer.write(flattener.flatten(time, logLevel, tag, msg).toString());
            writer.write("\n");
            writer.flush();
        } catch (IOException e) {
            closeWriter();
        }
    }

    private void cleanLogFiles(File folder) {
        if (cleanStrategy == null) return;
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (cleanStrategy.shouldClean(f)) f.delete();
        }
    }

    private void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }

    public static class Builder {
        final String folderPath;
        /**
         * The defaults here are a daily file name, no backup and no cleaning; XLog's own builder
         * defaults to a single file named log, a backup once it passes 1 MB, and its own
         * flattener.
         */
        FileNameGenerator fileNameGenerator = new DateFileNameGenerator();
        BackupStrategy backupStrategy = new NeverBackupStrategy();
        CleanStrategy cleanStrategy;
        Flattener2 flattener = new Flattener2() {
            @Override
            public CharSequence flatten(long timeMillis, int logLevel, String tag, String message) {
                return timeMillis + " " + LogLevel.getShortLevelName(logLevel) + "/" + tag + ": " + message;
            }
        };

        public Builder(String folderPath) {
            this.folderPath = folderPath;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        public Builder backupStrategy(BackupStrategy strategy) {
            this.backupStrategy = strategy;
            return this;
        }

        public Builder cleanStrategy(CleanStrategy strategy) {
            this.cleanStrategy = strategy;
            return this;
        }

        public Builder flattener(Flattener2 flattener) {
            this.flattener = flattener;
            return this;
        }

        public FilePrinter build() {
            return new FilePrinter(this);
        }
    }
}
