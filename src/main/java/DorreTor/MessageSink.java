/*
 * Callback contract for coded messages, with optional detail, and for named text or binary entries
 * carrying a type and target.
 */
package DorreTor;

public interface MessageSink {

	void onMessage(int code,
									 String text);

	void onDetailedMessage(int code,
									 String text,
									 String detail);

	void onTextEntry(String name,
									  String type,
									  String target,
									  String value);

	void onBinaryEntry(String name,
				 String type,
				 String target,
				 byte[] data);
}
