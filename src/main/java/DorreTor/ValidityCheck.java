/*
 * Declares a check that may throw any exception, plus a separate validity query.
 */
package DorreTor;

public interface ValidityCheck {
   boolean check() throws Exception;

   boolean isValid();
}
