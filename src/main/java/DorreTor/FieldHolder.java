package DorreTor;

/**
 * Receives the field an operand resolves to.
 */
class FieldHolder {
    /**
     * Null until set; FieldResolver takes null as an unresolved left operand.
     */
    private ReportField field;

    public ReportField getField() {
        return field;
    }

    public void setField(ReportField field) {
        this.field = field;
    }
}
