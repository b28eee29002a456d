/*
 * Declares the output operations a result writer supplies beyond BaseWriter: values keyed by
 * string names or by integer tags and indexes, attributes, raw byte payloads, lengths, long fields
 * and array entries. Every method returns void and declares no checked exceptions, so a failed
 * write can surface only as an unchecked exception or through state the implementation keeps.
 * Callers choose the method that matches the shape of each item.
 */
package DorreTor;

public abstract interface ResultWriter extends BaseWriter {
	public abstract void writeNamedValue(String paramString1,
			String paramString2);

	public abstract void writeBinaryValue(String paramString1,
			String paramString2, String paramString3, byte[] paramArrayOfByte);

	public abstract void writeQualifiedValue(String paramString1,
			String paramString2, String paramString3, String paramString4);

	public abstract void writeTagValue(int paramInt, String paramString);

	public abstract void writeNumberedValue(int paramInt, String paramString);

	public abstract void writeTag(int paramInt);

	public abstract void writeIndexedValue(int paramInt, String paramString);

	public abstract void writeAttribute(String paramString1,
			String paramString2);

	public abstract void writeFlaggedEntry(String paramString1,
			String paramString2, String paramString3, String paramString4,
			String paramString5, boolean paramBoolean);

	public abstract void writeLength(int paramInt);

	public abstract void writeLongField(int paramInt1, long paramLong,
			int paramInt2, byte[] paramArrayOfByte);

	public abstract void writeArrayEntry(String paramString,
			String[] paramArrayOfString, String paramString2,
			boolean[] paramArrayOfBoolean);
}
