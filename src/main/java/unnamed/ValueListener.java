/*
 * Callback receiving a float value together with its integer index.
 */
package unnamed;

public interface ValueListener {
    void onValue(int index, float value);
}
