/*
 * Helper under an invented name: the range check of kotlin's copyOfRange (copyOfRangeToIndexCheck).
 */
package unnamed;

public final class KotlinExtensions {
    private KotlinExtensions() {
    }

    public static void checkRange(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }
}
