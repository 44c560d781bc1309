/*
 * Value holder for a list of log requests, with equality and hashing based on the list contents.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchedLogRequestValue extends BatchedLogRequest {
    public final ArrayList logRequests;

    public BatchedLogRequestValue(ArrayList requests) {
        this.logRequests = requests;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BatchedLogRequest) {
            return this.logRequests.equals(((BatchedLogRequestValue) obj).logRequests);
        }
        return false;
    }

    public final int hashCode() {
        // The list hash is mixed by XOR with the constant 1000003, so equal lists give equal
        // hashes.
        return this.logRequests.hashCode() ^ 1000003;
    }

    public final String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
