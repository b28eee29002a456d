/*
 * Abstract base for record format providers: it holds shared settings (format options, enabled
 * flag, last error, home URL) and a parameter array read at indices 0 to 5, and leaves record
 * identity, references, definitions and lifecycle hooks to subclasses. The trailer writers combine
 * the two: each picks a segment definition named by one parameter, then writes a position and a
 * subclass-supplied reference into a metadata record. Static helpers pad a value to a field's
 * length according to its format code. reset and resetState restore the construction-time state,
 * re-running initializeOptions on the same options object.
 */
package DorreTor;

abstract class BaseDataProvider extends FormatBase {
	/**
	 * Created here and never reassigned; setOptions copies into it, so a reference returned by
	 * getOptions stays the settings in use.
	 */
	private FormatSettings options = new FormatSettings();
	private boolean enabled;
	private String lastError = "";
	private String homeUrl;
	/**
	 * Filled by subclasses; getParameter0 to getParameter5 and the trailer writers index it
	 * directly, so it must hold at least six entries before they are called, and a null array
	 * throws.
	 */
	protected String[] parameters;

	public abstract int getTypeCode();

	public BaseDataProvider() {
		// initializeOptions is a subclass override called during base construction, so it runs
		// before the subclass's own field initializers and must not depend on them.
		initializeOptions(options);
		homeUrl = "http://www.vendor.example";
		enabled = false;
	}

	/**
	 * Restores the constructed state; unlike the constructor it goes through setEnabled, so a
	 * subclass override of setEnabled also sees the reset.
	 */
	public void reset() {
		initializeOptions(options);
		lastError = "";
		homeUrl = "http://www.vendor.example";
		setEnabled(false);
	}

	public String[] getParameters() {
		return parameters;
	}

	public String getLastError() {
		return lastError;
	}

	protected void setLastError(String error) {
		lastError = error;
	}

	public FormatSettings getOptions() {
		return options;
	}

	protected void setOptions(FormatSettings options) {
		this.options.copyFrom(options);
	}

	public abstract void initializeOptions(FormatSettings options);

	public abstract String getIdentifier(DataRecord record);

	public abstract String getInterchangeReference(DataRecord record);

	public abstract String getGroupReference(DataRecord record);

	public abstract String getTransactionReference(DataRecord record);

	public abstract void normalize(DataRecord record);

	public abstract DataRecord createRecord(ParseContext command,
						 String parentKey) throws ComponentException;

	public abstract SegmentSpec getDefinition(String column);

	public abstract String getFormatName();

	public abstract void onRecordStart(DataRecord record);

	public abstract void onRecordEnd(DataRecord record);

	public abstract void bindRecord(DefinitionCache rs,
					String name,
					DataRecord record);

	public abstract void validate(DataRecord record);

	public void resetState() {
		initializeOptions(options);
		lastError = "";
		homeUrl = "http://www.vendor.example";
		setEnabled(false);
	}

	public String getHomeUrl() {
		return homeUrl;
	}

	public void setHomeUrl(String newValue) {
		homeUrl = newValue;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean newValue) {
		enabled = newValue;
	}

	public String getRecordReference(DataRecord record) {
		return record.getValue(1);
	}

	/**
	 * Each matchesParameterN passes the parameter at that index to TextMatcher, so it fails under
	 * the same conditions as getParameterN.
	 */
	public boolean matchesParameter0(String columnName) {
		return TextMatcher.matches(getParameter0(), columnName);
	}

	public boolean matchesParameter1(String columnName) {
		return TextMatcher.matches(getParameter1(), columnName);
	}

	public boolean matchesParameter2(String columnName) {
		return TextMatcher.matches(getParameter2(), columnName);
	}

	public boolean matchesParameter3(String columnName) {
		return TextMatcher.matches(getParameter3(), columnName);
	}

	public boolean isPrimary() {
		return true;
	}

	public boolean isNullable() {
		return true;
	}

	public boolean isReadOnly() {
		return true;
	}

	public boolean isSearchable() {
		return true;
	}

	public boolean isSortable() {
		return true;
	}

	public boolean isIgnored(DataRecord record) {
		return false;
	}

	public boolean matchesParameter4(String columnName) {
		return TextMatcher.matches(getParameter4(), columnName);
	}

	public boolean matchesParameter5(String columnName) {
		return TextMatcher.matches(getParameter5(), columnName);
	}

	public boolean hasValue() {
		return true;
	}

	public int getPosition() {
		return -1;
	}

	public BaseDataProvider getParent() {
		return null;
	}

	public String getParameter0() {
		return parameters[0];
	}

	public String getParameter1() {
		return parameters[1];
	}

	public String getParameter2() {
		return parameters[2];
	}

	public String getParameter3() {
		return parameters[3];
	}

	public String getParameter4() {
		return parameters[4];
	}

	public String getParameter5() {
		return parameters[5];
	}

	/**
	 * Selects the definition named by parameters[5], writes the position into field 0 and, only
	 * when hasValue is true, the interchange reference into field 1; the reference is computed
	 * from searchInfo in either case.
	 */
	public void writeInterchangeTrailer(DataRecord searchInfo,
						 DataRecord searchMetadata,
						 int position) {
		searchMetadata.setDefinition(getDefinition(parameters[5]));

		String description = getInterchangeReference(searchInfo);

		searchMetadata.setIntValue(0, position);

		if (hasValue()) {
			searchMetadata.setValue(1, description);
		}
	}

	/**
	 * Same steps as the interchange trailer, but with the definition named by parameters[4] and
	 * the group reference.
	 */
	public void writeGroupTrailer(DataRecord searchInfo,
						 DataRecord searchMetadata,
						 int position) {
		searchMetadata.setDefinition(getDefinition(parameters[4]));

		String description = getGroupReference(searchInfo);

		searchMetadata.setIntValue(0, position);

		if (hasValue()) {
			searchMetadata.setValue(1, description);
		}
	}

	/**
	 * Unlike the other trailer writers, resolves the definition through the cache by
	 * parameters[3]; when the cache is null or has no entry, only the definition name is set on
	 * the record.
	 */
	public void writeTransactionTrailer(DefinitionCache searchMetadataCache,
						   DataRecord searchInfo,
						   DataRecord searchMetadata,
						   int position) {
		SegmentSpec metadata = null;

		if (searchMetadataCache != null) {
			metadata = searchMetadataCache.find(parameters[3]);
		}

		if (metadata != null) {
			searchMetadata.setDefinition(metadata);
		} else {
			searchMetadata.setDefinitionName(parameters[3]);
		}

		String description = getTransactionReference(searchInfo);

		searchMetadata.setIntValue(0, position);

		if (hasValue()) {
			searchMetadata.setValue(1, description);
		}
	}

	/**
	 * Negative when the value is longer than the field, for example -2 for "12345" in a length-3
	 * field; appendRepeated then appends nothing, so overlong values are written whole.
	 */
	public static int getPadding(FieldSpec data,
								   String value) {
		return data.getLength() - value.length();
	}

	public static void appendFormatted(FieldSpec data,
									String value,
									FormatSettings currentCulture,
									StringBuilder result) {
		// Without a field spec the value goes through the culture settings and gets no padding.
		if (data == null) {
			currentCulture.appendValue(value, result);
		} else {
			String s = value;

			switch (data.getFormat()) {
				// Format 1 writes the value, then trailing spaces; "ab" in a length-5 field gives
				// "ab   ".
				case 1:
					result.append(s);
					appendRepeated(getPadding(data, value), ' ', result);
					break;

				// Padding is counted on the raw value, not on what appendValue writes, so the
				// total width matches the field length only when the culture output keeps the
				// value's length.
				case 3:
					currentCulture.appendValue(s, result);
					appendRepeated(getPadding(data, value), ' ', result);
					break;

				case 4:
					// Zero padding goes after a leading minus sign
					if (s.startsWith("-")) {
						result.append('-');

						s = s.substring(1);

						// The padding is counted on the value with its sign, so the total width
						// equals the field length. For example, "-42" in a length-5 field gives "-0042".
						appendRepeated(getPadding(data, value),
									  '0', result);

						result.append(s);
					} else {
						appendRepeated(getPadding(data, value),
									  '0', result);

						result.append(s);
					}
					break;

				// Any other format code appends the value unpadded.
				default:
					result.append(s);
					break;
			}
		}
	}

	public static void appendRepeated(int count,
						  char ch,
						  StringBuilder result) {
		// Post-decrement loop: runs count times for a positive count and not at all for zero or a
		// negative count.
		while (count-- > 0) {
			result.append(ch);
		}
	}
}
