/*
 * Function variant that takes three untyped arguments and returns one result.
 */
package unnamed;

public interface ThreeArgFunction extends Function {
    Object apply(Object first, Object second, Object third);
}
