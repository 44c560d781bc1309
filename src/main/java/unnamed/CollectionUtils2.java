/*
 * Shared helpers under an invented name; each member is the library function it stands for.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class CollectionUtils2 {
    private CollectionUtils2() {
    }

    /** kotlinx.coroutines.launch(scope, block) with the default context and start (mask 3). */
    public static Job launch(CoroutineScope scope, Function2 block, int mask) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /** kotlin.ResultKt.throwOnFailure */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
