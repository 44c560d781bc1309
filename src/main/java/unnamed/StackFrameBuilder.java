/*
 * Collects stack frame properties and builds a StackFrame only once pc, offset and importance are
 * marked set in flag bits 1, 2 and 4 and symbol is non-null; file is optional.
 */
package unnamed;

public final class StackFrameBuilder {
    public long pc;
    public long offset;
    public int importance;
    public byte flags;
    public String symbol;
    public String file;

    public final StackFrame build() {
        if (this.flags == 7 && this.symbol != null) {
            return new StackFrame(this.pc, this.symbol, this.file, this.offset, this.importance);
        }
        // Otherwise the missing properties are listed by name; e.g. flags 5 with no symbol gives "
        // symbol offset".
        StringBuilder sb = new StringBuilder();
        if ((this.flags & 1) == 0) {
            sb.append(" pc");
        }
        if (this.symbol == null) {
            sb.append(" symbol");
        }
        if ((this.flags & 2) == 0) {
            sb.append(" offset");
        }
        if ((this.flags & 4) == 0) {
            sb.append(" importance");
        }
        ErrorReporter.fail(StringFormatter.concat("Missing required properties:", sb));
        return null;
    }
}
