package DorreTor;

/**
 * Waits and signals on an object's monitor, which the caller holds.
 */
public class Monitors {
    public static void waitOn(Object monitor, long millis) {
        try {
            // The caller must hold the monitor's lock, else IllegalMonitorStateException is
            // thrown. An interrupt is reported, not rethrown, and the wait ends early.
            monitor.wait(millis);
        } catch (InterruptedException e) {
            ErrorReporter.reportInterrupted(e);
        }
    }

    public static void signalAll(Object monitor) {
        // Like waitOn, this needs the caller to hold the monitor's lock.
        monitor.notifyAll();
    }
}
