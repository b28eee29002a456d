/*
 * Handles an envelope whose header segment is DXS and whose trailer is DXE. It defines the element
 * layouts of both, supplies default delimiters and checks the header's contents. The constructor
 * fills the parameter table and both specs. createRecord must see the header line first: it takes
 * the delimiters from that line, parses it with a parser that is reused between interchanges, and
 * stores those delimiters as the provider's options for later segments. The version read from
 * DXS03 is kept through setLastError, and isPrimary later reads it back as a number.
 */
package DorreTor;

class DxsEnvelope extends BaseDataProvider {
  private SegmentParser parser = new SegmentParser();
  private SegmentSpec dxsSpec = new SegmentSpec();
  private SegmentSpec dxeSpec = new SegmentSpec();

  public DxsEnvelope() {
    initTables();
    initSpecs();
  }

  @Override
  public int getTypeCode() {
    return 7;
  }

  @Override
  public void initializeOptions(FormatSettings options) {
    // Defaults only; createRecord replaces the element separator and segment terminator with the
    // ones found in each DXS line.
    options.setElementSeparator('*');
    options.setSegmentTerminator('~');
    options.setComponentSeparator('>');
    options.setRepetitionSeparator('^');
    options.setReleaseChar((char) 0);
  }

  @Override
  public void resetState() {
    super.resetState();
    // The parser is reused across interchanges, so its state is cleared together with the base
    // state.
    parser.clear();
  }

  @Override
  public String getInterchangeReference(DataRecord seg) {
    // Element index 3 is DXS04, the Transmission Control Number in the spec, since element indexes
    // here are zero-based.
    return seg.getValue(3);
  }

  @Override
  public String getGroupReference(DataRecord seg) {
    return "";
  }

  @Override
  public String getTransactionReference(DataRecord seg) {
    return seg.getValue(1);
  }

  @Override
  public String getIdentifier(DataRecord seg) {
    return seg.getValue(0);
  }

  @Override
  public void validate(DataRecord seg) {
    if ("DXS".equals(seg.getTag())) {
      // Fewer than six elements is rejected first, so the later reads of elements 1 and 5 are
      // always in range.
      if (seg.getElementCount() < 6) {
        throw new ProcessingException(1102, "Invalid segment: Missing elements in DXS or DXS too short.");
      }
      for (int i = 0; i < seg.getElementCount(); i++) {
        Element element = seg.getElement(i);
        ElementDescriptor desc = element.getDescriptor();
        if (desc != null) {
          String value = element.getValue();
          // Only the maximum length is enforced, although the message also prints the minimum.
          // Example: DXS02 "DXX" has length 3 against a maximum of 2 and raises error 1099.
          if (value.length() > desc.getMaxLength()) {
            String error = "Value for field " + desc.getId() + " has length (" + value.length() + ") outside of range [" + desc.getMinLength() + "," + desc.getMaxLength() + "].";
            throw new ProcessingException(1099, error);
          }
        }
      }
      // The checks are case-sensitive: DXS02 must be exactly "DX" and DXS06 exactly "P" or "T".
      if (!seg.getElement(1).getValue().equals("DX")) {
        throw new ProcessingException(1106, "DXS02 should be 'DX'.");
      }
      String ind = seg.getElement(5).getValue();
      if (!ind.equals("P") && !ind.equals("T")) {
        throw new ProcessingException(1107, "DXS06 should be 'P' or 'T'.");
      }
    }
  }

  @Override
  public boolean isPrimary() {
    // The last error here holds the version digits stored by createRecord. Example: "004010UCS"
    // becomes "004010", then "00401", which parses as 401; since 401 is below 402, the result is
    // false.
    String error = this.getLastError();
    if (EdiUtil.isEmpty(error)) {
      return false;
    }
    int errcode = EdiUtil.toInt(error);
    return errcode >= 402;
  }

  @Override
  public DataRecord createRecord(ParseContext doc, String line) throws ProcessingException {
    if (!line.startsWith("DXS")) {
      throw new ProcessingException(1003, "Did not find DXS segment");
    }
    // Assumes a three-letter tag followed at once by the element separator, and a line that ends
    // with the terminator. For "DXS*...~" this yields '*' and '~'.
    char elementSeparator = line.charAt(3);
    FormatSettings delimiters = new FormatSettings();
    char segmentTerminator = line.charAt(line.length()-1);

    // The current options are copied first so that the other settings carry over; then the two
    // separators found in the line are applied, and the component and repetition separators are
    // cleared to 0.
    delimiters.copyFrom(getOptions());
    delimiters.setElementSeparator(elementSeparator);
    delimiters.setSegmentTerminator(segmentTerminator);
    delimiters.setComponentSeparator((char) 0);
    delimiters.setRepetitionSeparator((char) 0);

    // The local variable shadows the field, but getDefinition returns that same field, so the
    // parser uses the spec built in the constructor.
    SegmentSpec dxsSpec = getDefinition("DXS");
    parser.start();
    parser.setDelimiters(delimiters);
    parser.setSpec(dxsSpec);
    parser.parse(doc, line);
    parser.finish();
    DataRecord seg = parser.getSegment();
    // Element 2 (DXS03) holds the version.
    if (seg.getElementCount() > 2) {
      String version = seg.getElement(2).getValue();
      if (version.endsWith("UCS")) {
        version = version.substring(0, version.length()-3);
        if (version.endsWith("0"))
          version = version.substring(0, version.length()-1);
        // The version is stored only when it ends in "UCS"; otherwise the previous value of the
        // last error stays in place.
        this.setLastError(version);
      }
    }
    // From here on, segments are parsed with the delimiters taken from this header.
    setOptions(delimiters);
    return seg;
  }

  @Override
  public SegmentSpec getDefinition(String tag) {
    if ("DXS".equals(tag)) {
      return dxsSpec;
    }
    if ("DXE".equals(tag)) {
      return dxeSpec;
    }
    return null;
  }

  @Override
  public String getFormatName() {
    return "";
  }

  @Override
  public void normalize(DataRecord seg) {
    seg.setDefinition(getDefinition("DXS"));
  }

  @Override
  public void onRecordEnd(DataRecord seg) {
  }

  @Override
  public void swapElements(DataRecord left, DataRecord right, int options) {
    // After the base swap, values 0 and 1 of the right record are exchanged as well.
    super.swapElements(left, right, options);
    String ref1 = right.getValue(0);
    right.setValue(0, right.getValue(1));
    right.setValue(1, ref1);
  }

  @Override
  public void bindRecord(DefinitionCache trans, String snl, DataRecord seg) {
    if (trans != null) {
      // The tag comes from the cache's first entry, or is "ST" when no cache is given; snl always
      // goes into element 0.
      seg.setTag(trans.getTag(0));
    } else {
      seg.setTag("ST");
    }
    seg.setValue(0, snl);
  }

  @Override
  public void onRecordStart(DataRecord seg) {
    // Segments that pass the first parameter check must carry element 3, and those that pass the
    // third check must carry element 1; if it is missing, a missing-element error is thrown for
    // Control Number.
    if (matchesParameter0(seg.getTag())) {
      if (!seg.hasValue(3))
        throw EdiUtil.missingElement(seg.getLocation(), "Control Number");
    } else if (matchesParameter2(seg.getTag())) {
      if (!seg.hasValue(1))
        throw EdiUtil.missingElement(seg.getLocation(), "Control Number");
    }
  }

  private void defineSpec(String tag, SegmentSpec target) {
    target.setName(tag);
    target.setTag(tag);
    if (EdiUtil.matches(tag, "DXS")) {
      // Arguments are id, type code, minimum length, maximum length, required flag and
      // description; only DXS05 and DXS06 are marked required.
      addElement(target, "DXS01", 3, 1, 10, false, "Communications ID");
      addElement(target, "DXS02", 1, 2, 2, false, "Functional Identifier Code");
      addElement(target, "DXS03", 3, 1, 12, false, "Version/Release/Industry Identifier Code");
      addElement(target, "DXS04", 0, 1, 5, false, "Transmission Control Number");
      addElement(target, "DXS05", 3, 1, 10, true, "Communications ID");
      addElement(target, "DXS06", 1, 1, 1, true, "Test Indicator");
    }
    else if (EdiUtil.matches(tag, "DXE")) {
      addElement(target, "DXE01", 4, 1, 5, false, "Transmission Control Number");
      addElement(target, "DXE02", 4, 1, 6, false, "Number of Transaction Sets Included");
    }
  }

  private void addElement(SegmentSpec spec, String id, int type, int minLength, int maxLength, boolean required, String description) {
    spec.addElement(id, type, minLength, maxLength, required, description);
  }

  private void initTables() {
    parameters = new String[]{"DXS", "", "ST", "SE", "", "DXE"};
  }

  private void initSpecs() {
    // Both specs are reset before they are defined, so a repeat call does not add their elements
    // twice.
    dxsSpec.reset();
    dxeSpec.reset();
    defineSpec("DXS", dxsSpec);
    defineSpec("DXE", dxeSpec);
  }
}
