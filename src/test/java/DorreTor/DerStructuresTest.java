/*
 * Checks the DER readers, writers and record types by decoding stored OCSP responses and by
 * round-tripping hand-built byte layouts. Most tests build input with DerWriter or the element
 * helper, decode it through a DerReader, and compare fields or exact bytes. The encoding tests pin
 * down several exact layouts: how nesting shows in the bytes, how absent optional parts are
 * written, and when the long length form is used. The EdDSA test also checks that a generated
 * Ed25519 key survives encoding and decoding through the JDK's KeyFactory.
 */
package DorreTor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.interfaces.EdECPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class DerStructuresTest {

    /** Steps from an OCSPResponse file down to its ResponseData. */
    private static DerReader responseData(String file) throws Exception {
        byte[] bytes;
        // The file name resolves against this class's package, so the fixtures sit beside the test
        // in the DorreTor resource folder.
        try (InputStream in = DerStructuresTest.class.getResourceAsStream(file)) {
            bytes = in.readAllBytes();
        }
        DerReader outer = new DerReader(bytes);
        outer.beginSequence();
        outer.readBytes(); // response status
        // 160 is 0xA0, the constructed context tag [0] that wraps the response bytes, so it must
        // be entered before the inner SEQUENCE can be opened.
        outer.enterTag(160);
        outer.beginSequence();
        outer.readBytes(); // response type
        // The basic response is carried inside an OCTET STRING, so a second reader is made over
        // those content bytes; after beginSequence it sits at the ResponseData element, which
        // decode opens itself, as the hand-built input further down also shows.
        DerReader basic = new DerReader(outer.readOctetString());
        basic.beginSequence();
        return basic;
    }

    @Test
    void ocspResponseByNameDecodesEachSingleResponse() throws Exception {
        OcspResponseData data = new OcspResponseData();
        data.decode(responseData("resp-name.der"));
        assertEquals("O=DorreTor,CN=Test CA", data.responderName.name);
        assertNull(data.responderKeyHash);
        assertTrue(data.producedAt.matches("\\d{14}Z"), data.producedAt);
        assertEquals(3, data.responses.size());
        int[] statuses = new int[3];
        for (int i = 0; i < 3; i++) {
            SingleResponse response = data.responses.get(i);
            // The fixture holds the serials 0x1001, 0x1002 and 0x1003 in that order, each with an
            // issuer key hash of 20 bytes.
            assertEquals(BigInteger.valueOf(0x1001 + i), response.serialNumber);
            assertEquals(20, response.issuerKeyHash.length);
            assertNotNull(response.nextUpdate);
            statuses[i] = response.certStatus;
        }
        // Collecting the statuses checks both the values and their order: the first response has
        // status 0, the second 1 and the third 2.
        assertArrayEquals(new int[] {0, 1, 2}, statuses);
        assertNull(data.certificates);
    }

    @Test
    void ocspResponseByKeyHashMatchesTheIssuerKey() throws Exception {
        OcspResponseData data = new OcspResponseData();
        data.decode(responseData("resp-keyid.der"));
        assertNull(data.responderName);
        assertArrayEquals(data.responses.get(0).issuerKeyHash, data.responderKeyHash);
    }

    @Test
    void ocspResponseExtensionsAreReadWhenDataRemains() throws Exception {
        DerWriter nonce = new DerWriter();
        nonce.beginSequence();
        // The extension is a SEQUENCE of an OID element (tag 6) and an OCTET STRING (tag 4) whose
        // content is itself an OCTET STRING of two bytes.
        nonce.writeBytes(element(6, 0x2B, 6, 1, 5, 5, 7, 0x30, 1, 2));
        nonce.writeBytes(element(4, 4, 2, 0x12, 0x34));
        nonce.endSequence();
        byte[] extension = nonce.toByteArray();
        DerWriter writer = new DerWriter();
        writer.beginSequence();
        // The responder is given under context tag [2] (162), the form the key-hash test decodes,
        // with a two-byte OCTET STRING as its hash; no version element comes first.
        writer.beginSequence(162);
        writer.writeBytes(element(4, 1, 2));
        writer.endSequence();
        writer.writeBytes(element(24, '2', '0', '2', '6', '1', '2', '1', '2', '0', '0', '0', '0', '0', '0', 'Z'));
        // An empty responses SEQUENCE must decode to an empty list, not to null.
        writer.beginSequence();
        writer.endSequence();
        // The extensions under context tag [1] (161) follow the responses, and decode reads them
        // only because bytes remain at that point.
        writer.beginSequence(161);
        writer.beginSequence();
        writer.writeBytes(extension);
        writer.endSequence();
        writer.endSequence();
        writer.endSequence();
        OcspResponseData data = new OcspResponseData();
        data.decode(new DerReader(writer.toByteArray()));
        assertEquals("20261212000000Z", data.producedAt);
        assertTrue(data.responses.isEmpty());
        assertEquals(1, data.extensions.size());
        // The decoded extension keeps its full tag-length-value bytes, so it compares equal to the
        // encoding built above.
        assertArrayEquals(extension, data.extensions.get(0).encoded);
        assertNull(data.certificates);
    }

    @Test
    void ocspResponderOfAnotherTagIsRefused() {
        DerWriter writer = new DerWriter();
        writer.beginSequence();
        // Context tag [3] (163) is not a responder form decode accepts, so it throws with code 446
        // before reading further.
        writer.beginSequence(163);
        writer.endSequence();
        writer.endSequence();
        ComponentException e = assertThrows(ComponentException.class,
            () -> new OcspResponseData().decode(new DerReader(writer.toByteArray())));
        assertEquals(446, e.getCode());
    }

    @Test
    void eddsaKeyEncodesAsX509KeyTheJdkAccepts() throws Exception {
        EdECPublicKey jdkKey = (EdECPublicKey) KeyPairGenerator.getInstance("Ed25519").generateKeyPair().getPublic();
        byte[] encodedByJdk = jdkKey.getEncoded();
        // The JDK's X.509 encoding of an Ed25519 key ends with the 32 raw key bytes, so the last
        // 32 bytes are the raw key.
        byte[] raw = Arrays.copyOfRange(encodedByJdk, encodedByJdk.length - 32, encodedByJdk.length);

        EdDsaPublicKey key = new EdDsaPublicKey(raw, new EdDsaParameters("Ed25519"));
        byte[] encoded = key.getEncoded();
        assertArrayEquals(encodedByJdk, encoded);
        EdECPublicKey decoded = (EdECPublicKey) KeyFactory.getInstance("Ed25519").generatePublic(new X509EncodedKeySpec(encoded));
        assertEquals(jdkKey.getPoint().getY(), decoded.getPoint().getY());
        // 32 key bytes times 8 gives the expected 256 bits.
        assertEquals(256, key.getBitLength());
        // The key stays equal even with Ed448 parameters, so equality depends only on the key
        // bytes; a different 32-byte value breaks it.
        assertEquals(key, new EdDsaPublicKey(raw.clone(), new EdDsaParameters("Ed448")));
        assertEquals(key.hashCode(), new EdDsaPublicKey(raw.clone(), new EdDsaParameters("Ed25519")).hashCode());
        assertNotEquals(key, new EdDsaPublicKey(new byte[32], new EdDsaParameters("Ed25519")));
    }

    /**
     * Writes a single length byte, so content must stay within 127 bytes; tag and content values
     * are cast to byte, so -1 becomes 0xFF.
     */
    private static byte[] element(int tag, int... content) {
        byte[] bytes = new byte[content.length + 2];
        bytes[0] = (byte) tag;
        bytes[1] = (byte) content.length;
        for (int i = 0; i < content.length; i++) {
            bytes[i + 2] = (byte) content[i];
        }
        return bytes;
    }

    @Test
    void binaryRecordReadsWhatItWritesWithAndWithoutOptionalParts() {
        BinaryRecord full = new BinaryRecord();
        full.data = element(4, 1, 2);
        full.dataAlt = element(48);
        full.dataExt = element(49, 5);
        DerWriter writer = new DerWriter();
        // Tag 162 is the outer tag that wraps all three parts; readFrom must be given the same tag
        // to find them.
        full.writeTo(writer, 162);
        BinaryRecord read = new BinaryRecord();
        read.readFrom(new DerReader(writer.toByteArray()), 162);
        assertArrayEquals(full.data, read.data);
        assertArrayEquals(full.dataAlt, read.dataAlt);
        assertArrayEquals(full.dataExt, read.dataExt);

        BinaryRecord bare = new BinaryRecord();
        bare.data = element(2, 7);
        writer = new DerWriter();
        bare.writeTo(writer, 48);
        // The outer tag 48, length 3, then the three bytes of data unchanged; the absent optional
        // parts add no bytes and read back as null.
        assertArrayEquals(new byte[] {48, 3, 2, 1, 7}, writer.toByteArray());
        read = new BinaryRecord();
        read.readFrom(new DerReader(writer.toByteArray()), 48);
        assertNull(read.dataAlt);
        assertNull(read.dataExt);
    }

    @Test
    void entryBlockKeepsItsNestingAndOptionalExtensions() {
        EntryBlock block = new EntryBlock();
        for (int i = 0; i < 2; i++) {
            EntryItem item = new EntryItem();
            item.encoded = element(2, i);
            block.entries.add(item);
        }
        DerWriter writer = new DerWriter();
        block.writeTo(writer);
        // Items {2,1,0} and {2,1,1} make six bytes in an inner SEQUENCE (48,6), which sits in an
        // outer SEQUENCE of eight bytes (48,8).
        assertArrayEquals(new byte[] {48, 8, 48, 6, 2, 1, 0, 2, 1, 1}, writer.toByteArray());
        EntryBlock read = new EntryBlock();
        read.readFrom(new DerReader(writer.toByteArray()));
        assertEquals(block.entries, read.entries);
        assertNull(read.extras);

        Extension extension = new Extension();
        extension.encoded = element(48, 1, 1, -1);
        // Once extras holds an extension, it is written after the entries and reads back equal;
        // when unset it reads back as null.
        block.extras = new java.util.Vector<>(java.util.List.of(extension));
        writer = new DerWriter();
        block.writeTo(writer);
        read = new EntryBlock();
        read.readFrom(new DerReader(writer.toByteArray()));
        assertEquals(block.extras, read.extras);
    }

    @Test
    void elementListRoundTripsAndComparesIgnoringOrder() {
        ElementList list = new ElementList();
        ElementList reversed = new ElementList();
        for (int i = 0; i < 3; i++) {
            ListElement e = new ListElement();
            e.encoded = element(4, i);
            list.elements.add(e);
            // Inserting at index 0 builds the same three elements in reverse order.
            reversed.elements.add(0, e);
        }
        DerWriter writer = new DerWriter();
        list.writeTo(writer);
        ElementList read = new ElementList();
        read.readFrom(new DerReader(writer.toByteArray()));
        assertEquals(list.elements, read.elements);
        // Equality ignores order but not count: dropping one element makes the lists differ.
        assertEquals(list, reversed);
        reversed.elements.remove(0);
        assertNotEquals(list, reversed);
    }

    @Test
    void taggedValueTakesTag128Raw() {
        TaggedValue raw = new TaggedValue();
        // An element with tag 128 is kept raw, including its tag and length bytes; any other tag,
        // such as 48 here, goes to structuredValue instead.
        raw.read(new DerReader(element(128, 9, 9)));
        assertArrayEquals(element(128, 9, 9), raw.rawBytes);
        assertNull(raw.structuredValue);

        TaggedValue structured = new TaggedValue();
        structured.read(new DerReader(element(48, 5, 0)));
        assertNull(structured.rawBytes);
        assertArrayEquals(element(48, 5, 0), structured.structuredValue.encoded);
    }

    @Test
    void serializedBlockWritesLengthsAndNullAsEmpty() {
        SerializedBlock block = new SerializedBlock();
        block.firstValue = 1;
        block.firstBytes = new byte[] {7, 8};
        block.secondValue = -1;
        block.thirdBytes = new byte[] {9};
        // Each int is four bytes, high byte first, and each byte array is a four-byte length
        // followed by its bytes; the unset array between secondValue and thirdBytes is written as
        // length 0 with no bytes.
        assertArrayEquals(new byte[] {0, 0, 0, 1, 0, 0, 0, 2, 7, 8, -1, -1, -1, -1, 0, 0, 0, 0, 0, 0, 0, 1, 9},
            block.toBytes());
    }

    @Test
    void longLengthsUseTheLongForm() {
        DerWriter writer = new DerWriter();
        writer.beginSequence(4);
        writer.writeBytes(new byte[300]);
        writer.endSequence();
        byte[] bytes = writer.toByteArray();
        // 300 is 0x012C and does not fit in one length byte, so 0x82 says two length bytes follow:
        // 1 and 44, since 1*256+44 = 300.
        assertArrayEquals(new byte[] {4, (byte) 0x82, 1, 44}, Arrays.copyOf(bytes, 4));
        assertEquals(300, new DerReader(bytes).readOctetString().length);
    }
}
