/*
 * An empty class that declares no members and holds no state.
 */
package app.visualization

class ToolRecapCompanion
