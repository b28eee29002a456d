/*
 * Reads one DER element: tag 128 fills rawBytes, any other tag a nested EncodedValue, leaving the
 * other field null.
 */
package DorreTor;

class TaggedValue {
	public EncodedValue structuredValue = null;
	public byte[] rawBytes = null;

	public void read(DerReader r) {
		if (r.peekTag() == 128) {
			this.rawBytes = r.readBytes();
		} else {
			this.structuredValue = new EncodedValue();
			this.structuredValue.read(r);
		}
	}
}
