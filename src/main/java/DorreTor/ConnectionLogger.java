/*
 * Records a connection's log lines in memory and, when a log file path is set, also appends each
 * line to that file, opening and closing it once per entry.
 */
package DorreTor;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The log of a connection: each entry is kept as "level category: message", and appended to the
 * Logfile when one is set.
 */
public class ConnectionLogger {
    private final String logfile;
    private final List<String> entries = new ArrayList<>();

    public ConnectionLogger(String logfile) {
        this.logfile = logfile;
    }

    public void log(int level, String category, String message) {
        String entry = level + " " + category + ": " + message;
        entries.add(entry);
        if (!StringUtil.isNullOrEmpty(logfile)) {
            try (PrintWriter out = new PrintWriter(new FileWriter(logfile, true))) {
                out.println(entry);
            } catch (IOException e) {
                // A write failure becomes an in-memory level-0 entry and is not rethrown, so
                // logging never fails its caller; that entry is not written to the file.
                entries.add("0 " + LogCategories.GENERAL + ": cannot write the log file: " + e.getMessage());
            }
        }
    }

    public void logException(int level, String category, Exception e) {
        // An IOException with message "x" at level 2 becomes "2 category: IOException: x".
        log(level, category, e.getClass().getSimpleName() + ": " + e.getMessage());
    }

    public List<String> getEntries() {
        // Returns the live list rather than a copy, so callers see later entries.
        return entries;
    }
}
