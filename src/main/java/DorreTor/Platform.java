package DorreTor;

/**
 * What the provider takes from the platform it runs on: threads and timers.
 */
public class Platform {
    public static final Platform current = new Platform();

    public Thread newThread(Runnable task) {
        // The thread is returned unstarted; the caller must start it.
        return new Thread(task);
    }

    public PageTimer startTimer(String name) {
        return new PageTimer(name);
    }
}
