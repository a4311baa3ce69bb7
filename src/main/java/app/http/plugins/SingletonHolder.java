/*
 * Lazily builds one value from a Context using double-checked locking. Because value is volatile,
 * a finished value is seen without taking the lock. The first caller runs the initializer under
 * the lock, and later callers' contexts are ignored. The initializer is dropped after success. If
 * it throws, value stays null and the next call retries.
 */
package app.http.plugins;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
public abstract class SingletonHolder {
    public Function1 initializer;
    public volatile Object value;

    public SingletonHolder(Function1 initializer) {
        this.initializer = initializer;
    }

    public final Object get(Context context) {
        Object current = this.value;
        if (current != null) {
            return current;
        } else {
            synchronized(this) {
                Object result = this.value;
                if (result == null) {
                    Function1 init = this.initializer;
                    Intrinsics.checkNotNull(init);
                    result = init.invoke(context);
                    this.value = result;
                    this.initializer = null;
                }

                return result;
            }
        }
    }
}
