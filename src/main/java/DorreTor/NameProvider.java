/*
 * Exposes one method that returns an array of name strings.
 */
package DorreTor;

public interface NameProvider
{
    public String[] getNames();
}
