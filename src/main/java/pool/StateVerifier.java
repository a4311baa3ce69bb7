/*
 * Records whether a pooled object has been released; throwIfReleased throws IllegalStateException
 * once it has.
 */
package pool;

public final class StateVerifier extends StateHolder {

    /**
     * Volatile, so a release on one thread is seen by checks on others.
     */
    public volatile boolean isReleased;

    public final void throwIfReleased() {
        if (this.isReleased) {
            throw new IllegalStateException("Already released");
        }
    }

    public StateVerifier(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super(marker);
    }
}
