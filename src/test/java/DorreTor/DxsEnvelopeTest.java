/*
 * Checks that DxsEnvelope reads its header line, taking the element separator and segment
 * terminator from the line itself, and that it validates headers, builds trailers and formats
 * element values. The same envelope is reused across several header lines, so each parse replaces
 * the options and state the previous one left behind. Failures are checked through the code that
 * ProcessingException carries.
 */
package DorreTor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DxsEnvelopeTest {

    private static DataRecord header(DxsEnvelope envelope, String line) {
        return envelope.createRecord(new ParseContext(), line);
    }

    private static int code(Runnable call) {
        return assertThrows(ProcessingException.class, call::run).getCode();
    }

    @Test
    void headerLineIsParsedWithItsOwnDelimitersAndValidated() {
        DxsEnvelope envelope = new DxsEnvelope();
        // The separator is the character after the tag and the terminator is the last one; the tag
        // is not counted as an element, so values 0 to 5 run from 1234567890 to P, and value 4 is
        // 9876543210.
        DataRecord dxs = header(envelope, "DXS|1234567890|DX|004010UCS|17|9876543210|P!");
        assertEquals("DXS", dxs.getTag());
        assertEquals(6, dxs.getElementCount());
        assertEquals("9876543210", dxs.getValue(4));
        assertEquals('|', envelope.getOptions().getElementSeparator());
        assertEquals('!', envelope.getOptions().getSegmentTerminator());
        assertEquals(0, envelope.getOptions().getComponentSeparator());
        // getLastError returns the first five characters of the third element, so 004010UCS gives
        // 00401.
        assertEquals("00401", envelope.getLastError());
        assertFalse(envelope.isPrimary());
        envelope.validate(dxs);
        envelope.onRecordStart(dxs);
        assertEquals("17", envelope.getInterchangeReference(dxs));
        assertEquals("1234567890", envelope.getIdentifier(dxs));

        // A header whose third element is 005010UCS sets isPrimary; reset clears it, while the
        // element separator still reads '*'.
        header(envelope, "DXS*1234567890*DX*005010UCS*1*9876543210*P~");
        assertTrue(envelope.isPrimary());
        envelope.reset();
        assertEquals('*', envelope.getOptions().getElementSeparator());
        assertFalse(envelope.isPrimary());
    }

    @Test
    void badHeadersFailWithTheirCodes() {
        DxsEnvelope envelope = new DxsEnvelope();
        // Failures show up at three stages: a wrong tag (1003) or an eighth element (1098) during
        // parsing; too few elements (1102), an 11-digit first element (1099), DY in place of DX
        // (1106) or a last element other than P or T (1107) in validate; and an empty fourth
        // element (1101) in onRecordStart.
        assertEquals(1003, code(() -> header(envelope, "ISA*00~")));
        assertEquals(1102, code(() -> envelope.validate(header(envelope, "DXS*1*DX*004010UCS~"))));
        assertEquals(1099, code(() -> envelope.validate(header(envelope, "DXS*12345678901*DX*004010UCS*1*2*P~"))));
        assertEquals(1106, code(() -> envelope.validate(header(envelope, "DXS*1*DY*004010UCS*1*2*P~"))));
        assertEquals(1107, code(() -> envelope.validate(header(envelope, "DXS*1*DX*004010UCS*1*2*X~"))));
        assertEquals(1098, code(() -> header(envelope, "DXS*1*DX*004010UCS*1*2*P*extra~")));
        assertEquals(1101, code(() -> envelope.onRecordStart(header(envelope, "DXS*1*DX*004010UCS**2*P~"))));

        DataRecord st = new DataRecord();
        // bindRecord leaves an ST record whose value 1 is empty, and onRecordStart refuses it with
        // 1101 until that value is set.
        envelope.bindRecord(null, "850", st);
        assertEquals("ST", st.getTag());
        assertEquals(1101, code(() -> envelope.onRecordStart(st)));
        st.setValue(1, "0001");
        envelope.onRecordStart(st);
    }

    @Test
    void trailersCarryCountAndControlNumber() {
        DxsEnvelope envelope = new DxsEnvelope();
        DataRecord dxs = header(envelope, "DXS*1*DX*004010UCS*42*2*T~");
        DataRecord dxe = new DataRecord();
        // The DXE trailer takes the count passed in and the fourth header element, 42, as its
        // control number.
        envelope.writeInterchangeTrailer(dxs, dxe, 3);
        assertEquals("DXE", dxe.getTag());
        assertEquals("3", dxe.getValue(0));
        assertEquals("42", dxe.getValue(1));

        DataRecord groupTrailer = new DataRecord();
        envelope.writeGroupTrailer(dxs, groupTrailer, 1);
        assertEquals("1", groupTrailer.getValue(0));
        assertEquals("", groupTrailer.getValue(1));

        DataRecord st = new DataRecord();
        st.setDefinitionName("ST");
        st.setValue(1, "0007");
        DataRecord se = new DataRecord();
        // The SE trailer copies value 1 of ST as its control number; with no cache it gets no
        // definition, and with a cache holding an SE spec it gets that same instance.
        envelope.writeTransactionTrailer(null, st, se, 12);
        assertEquals("SE", se.getTag());
        assertNull(se.getDefinition());
        assertEquals("12", se.getValue(0));
        assertEquals("0007", se.getValue(1));

        DefinitionCache cache = new DefinitionCache();
        SegmentSpec seSpec = new SegmentSpec();
        seSpec.setTag("SE");
        cache.add(seSpec);
        envelope.writeTransactionTrailer(cache, st, se, 12);
        assertSame(seSpec, se.getDefinition());
    }

    @Test
    void appendFormattedPadsByFormat() {
        DxsEnvelope envelope = new DxsEnvelope();
        SegmentSpec dxs = envelope.getDefinition("DXS");
        SegmentSpec dxe = envelope.getDefinition("DXE");
        FormatSettings released = new FormatSettings();
        released.setElementSeparator('*');
        released.setReleaseChar('?');

        StringBuilder out = new StringBuilder();
        // Format 1 pads on the right with spaces to the element length: P fills its single place,
        // and D becomes "D " for length 2.
        BaseDataProvider.appendFormatted(dxs.getElement(5), "P", released, out);    // format 1, length 1
        BaseDataProvider.appendFormatted(dxs.getElement(1), "D", released, out);    // format 1, length 2
        // Padding counts the value before escaping: a*b has 3 characters, so 7 spaces fill it to
        // 10, and the release character is then put before the '*'.
        BaseDataProvider.appendFormatted(dxs.getElement(0), "a*b", released, out);  // format 3, length 10
        BaseDataProvider.appendFormatted(dxe.getElement(0), "42", released, out);   // format 4, length 5
        // Format 4 pads with zeros on the left to 5 places, keeping the minus sign in front and
        // counting it: -42 gives -0042.
        BaseDataProvider.appendFormatted(dxe.getElement(0), "-42", released, out);  // the minus sign takes a digit
        // A value longer than its element length is written in full, not cut.
        BaseDataProvider.appendFormatted(dxe.getElement(0), "1234567", released, out);
        BaseDataProvider.appendFormatted(dxs.getElement(3), "7", released, out);    // format 0: as it is
        // With no element the value is not padded, but the separator is still escaped.
        BaseDataProvider.appendFormatted(null, "x*", released, out);
        assertEquals("PD " + "a?*b       " + "00042" + "-0042" + "1234567" + "7" + "x?*", out.toString());
    }
}
