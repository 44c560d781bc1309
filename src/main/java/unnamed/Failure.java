/*
 * Result variant that carries an error message, with equality on that message alone, so two
 * failures with the same text are equal and hash alike.
 */
package unnamed;

public final class Failure implements Result {
    public final String message;

    public Failure(String message) {
        this.message = message;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Failure)) {
            return false;
        }
        Failure failure = (Failure) obj;
        // A null message makes equals and hashCode throw NullPointerException.
        return this.message.equals(failure.message);
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        return "Failed(message=" + this.message + ")";
    }
}
