package DorreTor;

public abstract interface ErrorReporter
{
  public abstract void report (int paramInt, String paramString);
}
