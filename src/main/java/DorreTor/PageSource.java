package DorreTor;

import java.util.List;

/**
 * A provider of result pages: the rows of the current page, the schema rows split off it, the
 * output parameters of a procedure call, and the error kept instead of thrown.
 */
public interface PageSource {
    List<ValueMap> getRows() throws Exception;

    List<ValueMap> getSchemaRows() throws Exception;

    OutputParameters getOutputParameters() throws Exception;

    /**
     * A failure kept here is returned rather than thrown, so callers must check it.
     */
    Exception getError();
}
