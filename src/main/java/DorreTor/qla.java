package DorreTor;

/**
 * A chunk buffer: b appends bytes, d empties it.
 */
public class qla extends pla {
    public void b(byte[] data) {
        c(data);
    }
}
