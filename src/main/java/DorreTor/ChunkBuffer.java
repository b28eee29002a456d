package DorreTor;

/**
 * A chunk buffer: appendChunk adds bytes, clear empties it.
 */
public class ChunkBuffer extends DataBuffer {
    public void appendChunk(byte[] data) {
        // Same as append, so a null array fails.
        append(data);
    }
}
