/*
 * Fills the table once, at class load: ordinals 0, 1 and 2 get case numbers 1, 2 and 3, and any
 * slot left unset stays 0.
 */
package unnamed;

/**
 * Maps the ordinals of {@link SwitchedEnum} to the case labels of switch statements over it.
 */
public abstract class SwitchedEnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$SwitchedEnum;

    static {
        int[] is = new int[SwitchedEnum.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$SwitchedEnum = is;
    }
}
