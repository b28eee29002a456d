package DorreTor;

import java.util.List;

/**
 * A provider of result pages: e() the rows of the current page, f() the schema rows split off it,
 * g() the output parameters of a procedure call, h() the error kept instead of thrown.
 */
public interface ngc {
    List<ValueMap> e() throws Exception;

    List<ValueMap> f() throws Exception;

    ufd g() throws Exception;

    Exception h();
}
