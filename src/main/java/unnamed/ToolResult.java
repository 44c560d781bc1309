/*
 * How a tool run ended.
 */
package unnamed;

public enum ToolResult {
    SUCCESS,
    FAILURE
}
