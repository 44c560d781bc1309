/*
 * The members that BaseToolActivity's screens override: the Kotlin screens as properties and a
 * suspend function, IpCalculatorActivity as their Java getters and runTool(TextLogger, Continuation).
 */
package unnamed

import android.app.Activity

abstract class ToolScreen : Activity() {
    abstract val titleRes: Int
    abstract val layoutRes: Int
    abstract val runLabelRes: Int

    /** Writes the tool's output to [logger]; runs on the main thread inside BaseToolActivity.scope. */
    abstract suspend fun runTool(logger: TextLogger): ToolResult?
}
