package DorreTor;

public abstract interface ErrorReporter
{
  public abstract void report (int paramInt, String paramString);

  /** Keeps the interrupt of a thread whose wait was interrupted. */
  static void reportInterrupted(InterruptedException e) {
    Thread.currentThread().interrupt();
  }
}
