/*
 * Creates every thread as a mode-0 PriorityThread that keeps this factory as its source; the
 * constructor argument is ignored.
 */
package app.concurrent;

import java.util.concurrent.ThreadFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PriorityThreadFactory implements ThreadFactory {
    public PriorityThreadFactory(DefaultConstructorMarker threadFactoryConfig) {
    }

    public final Thread newThread(Runnable r) {
        return new PriorityThread(this, r);
    }
}
