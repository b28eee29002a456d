/*
 * Receives progress as a percentage with a status text.
 */
package DorreTor;

public interface StatusListener
{

  void onStatus(int percent,
                              String status);
}
