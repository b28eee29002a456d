/*
 * Decodes a ResponseData structure from a DER reader into public fields: an optional tagged
 * integer, the responder ID as either a name or a key hash, the production time, the list of
 * single responses and optional extensions. decode expects the reader positioned at the
 * ResponseData sequence and closes that sequence at the end.
 */
package DorreTor;

import java.util.Vector;

class OcspResponseData {
  public int responderType = 0;
  public DistinguishedName responderName = null;
  public byte[] responderKeyHash = null;
  public String producedAt = "";
  public Vector<SingleResponse> responses
    = new Vector<SingleResponse>();
  public Vector<X509Cert> certificates = null;
  public Vector<Extension> extensions = null;

  public void decode(DerReader be)
  {
    be.beginSequence(); // ResponseData
    int tag = be.peekTag();

    // Optional elements are detected by peeking their tag; the tag is peeked again after the
    // integer so that the responder ID check sees the next element.
    if (tag == 160)
    {
      // Optional explicitly tagged integer
      be.enterTag(tag);
      responderType = be.readInteger();
      be.exitTag();
      tag = be.peekTag();
    }
    else
    {
      responderType = 0;
    }

    if (tag == 161)
    {
      be.enterTag(tag);
      responderName = new DistinguishedName();
      responderName.decode(be);
      be.exitTag();
    }
    else
    {
      // The responder ID is required: any tag other than 161 or 162 throws ComponentException 446.
      if (tag != 162)
      {
        throw new ComponentException(446,
            "Unsupported ResponderID type: " + tag);
      }
      be.enterTag(tag);
      responderKeyHash = be.readOctetString();
      be.exitTag();
    }

    producedAt = be.readTime();

    be.beginSequence(); // sequence of SingleResponse
    // Reads single responses until the inner sequence is exhausted; an empty sequence leaves
    // responses empty.
    while (be.hasMore())
    {
      SingleResponse sr = new SingleResponse();
      sr.decode(be);
      responses.add(sr);
    }
    be.endSequence();

    // The response extensions are optional, tagged [1], and read only if data remains in
    // ResponseData.
    if (be.hasMore())
    {
      int ctag = be.peekTag();
      if (ctag == 161)
      {
        extensions = new Vector<Extension>();
        be.enterTag(ctag);
        be.beginSequence();
        Extension.readAll(be, extensions);
        be.endSequence();
        be.exitTag();
      }
    }

    be.endSequence();  // end of ResponseData
  }
}
