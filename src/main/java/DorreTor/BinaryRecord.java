/*
 * Holds one required byte field and two optional ones, and reads or writes them as one sequence
 * through the DER reader and writer. Each optional field is read only when the next tag matches
 * its own tag, and written only when it is non-null, so a record that was read writes back the
 * same fields.
 */
package DorreTor;

class BinaryRecord {
  public byte[] data = Constants.EMPTY_BYTES;
  public byte[] dataAlt = null;
  public byte[] dataExt = null;

  public void readFrom(DerReader reader, int close) {
    reader.beginSequence(close);
    data = reader.readBytes();
    if (reader.hasMore() && (reader.peekTag() == 48))
      dataAlt = reader.readBytes();
    if (reader.hasMore() && (reader.peekTag() == 49))
      dataExt = reader.readBytes();
    reader.endSequence();
  }

  public void writeTo(DerWriter writer, int item) {
    writer.beginSequence(item);
    writer.writeBytes(data);
    if (dataAlt != null)
      writer.writeBytes(dataAlt);
    if (dataExt != null)
      writer.writeBytes(dataExt);
    writer.endSequence();
  }
}
