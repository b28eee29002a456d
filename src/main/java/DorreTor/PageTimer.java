package DorreTor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Times one page request: start and stop measure, tags describe it, finish ends it.
 */
public class PageTimer {
    private final String name;
    private final Map<String, String> tags = new LinkedHashMap<>();
    private long started;
    private long elapsed;
    private boolean finished;

    public PageTimer(String name) {
        this.name = name;
    }

    public void setTag(String key, String value) {
        // Setting an existing key replaces its value and keeps its place.
        tags.put(key, value);
    }

    public void start() {
        started = System.nanoTime();
    }

    public void stop() {
        // Adds to the running total, so repeated start/stop pairs accumulate.
        elapsed += System.nanoTime() - started;
    }

    public void finish() {
        finished = true;
    }
}
