/*
 * Abstract base whose constructor takes and ignores a DefaultConstructorMarker.
 */
package pool;

public abstract class StateHolder {
    public StateHolder(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }
}
