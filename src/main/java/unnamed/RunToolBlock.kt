/*
 * The body of one tool run, launched by BaseToolActivity.startRun: runs the screen's runTool on its
 * output, passes a failure to handleRunFailure and always puts the Run button back.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class RunToolBlock(
    private val activity: BaseToolActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") label: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            activity.runTool(activity.output)
        } catch (e: Exception) {
            BaseToolActivity.handleRunFailure(activity, scope, e)
        } finally {
            activity.setRunning(false)
        }
    }
}
