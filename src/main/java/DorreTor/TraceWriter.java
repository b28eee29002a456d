/*
 * A trace sink that forwards events to an optional handler and formats text through a
 * TextFormatter. The formatter uses CRLF line breaks, tab indentation and no prefix, and runs in
 * non-strict mode. Setup errors of type ErrorCodeException are swallowed, while format errors are
 * rethrown wrapped.
 */
package DorreTor;

public class TraceWriter implements TraceSink
{
    private TextFormatter formatter = null;
    private TraceHandler handler = null;
    public TraceWriter()
    {
        this(null);
    }

    public TraceWriter(TraceHandler handler)
    {
        this(handler, null);
    }

    public TraceWriter(TraceHandler handler, Object owner)
    {
        this.handler = handler;

        try
        {
            // When no owner is given, the writer itself is passed as the formatter's owner.
            formatter = new TextFormatter(this, owner == null ? this : owner);
            // initializing is true only while the settings below are applied, and it is cleared
            // afterwards even if a setter throws.
            formatter.initializing = true;
            formatter.setStrict(false);
            formatter.setLineSeparator("\r\n");
            formatter.setIndent("\t");
            formatter.setPrefix("");
        }
        catch(ErrorCodeException exception)
        {
        }

        formatter.initializing = false;
    }

    public String format(String text)
    {
        String s;

        try
        {
            s = formatter.format(text);
        }
        catch(ErrorCodeException exception)
        {
            // ErrorCodeException from the formatter is rethrown inside WrappedException.
            throw new WrappedException(exception);
        }
        return s;
    }

    @Override
    public void onEvent(int level, String message)
    {
        // Without a handler, events are dropped silently.
        if(handler != null)
        {
            handler.onTrace(level, message);
        }
    }
}
