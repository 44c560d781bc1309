/*
 * Shared helpers under an invented name; each member does what the library function it stands for
 * does.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelMath {
    private ChannelMath() {
    }

    /** kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** kotlin.jvm.internal.Intrinsics.areEqual */
    public static boolean isEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
