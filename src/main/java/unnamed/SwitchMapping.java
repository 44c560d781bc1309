/*
 * Builds a fixed nine-slot table once, when the class loads, and exposes it as CASES.
 */
package unnamed;

public abstract class SwitchMapping {
    // Maps each state's ordinal to its switch case number
    public static final int[] CASES;

    static {
        // The array length comes from ordinalValues(9). Any slot left unassigned stays 0.
        int[] cases = new int[SharedHelpers.ordinalValues(9).length];
        try {
            cases[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinal 6 gets case 3, which pushes ordinals 2 to 5 onto cases 4 to 7. Case numbers
            // are therefore not simply ordinal plus one.
            cases[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            cases[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            cases[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            cases[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            cases[8] = 9;
        } catch (NoSuchFieldError e) {}
        CASES = cases;
    }
}
