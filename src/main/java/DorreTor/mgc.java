package DorreTor;

/**
 * A result a cursor reads: a() its row count, a(column, row) one value, b() releases it.
 */
public interface mgc {
    int a();

    Object a(String column, int row) throws Exception;

    void b();
}
