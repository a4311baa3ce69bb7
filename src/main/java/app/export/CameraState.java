/*
 * Keeps RxJava Disposables grouped under keys so that running work can be cancelled one key at a
 * time or all at once. add appends to a key's list, replace disposes everything under a key and
 * then registers one new Disposable, disposeFor disposes a single key and drops it, and disposeAll
 * disposes and empties everything. All reads and writes of the map happen while holding the map's
 * own monitor, so callers on different threads always see whole lists.
 */
package app.export;

import io.reactivex.rxjava3.disposables.Disposable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CameraState {
    /**
     * Maps each key to a List of Disposables; the map itself is the lock for every method below.
     */
    public final HashMap disposables = new HashMap();

    /**
     * Creates the key's list on first use, so a key with no list yet and a key with an empty list
     * are handled the same way; duplicates are kept and each is disposed later.
     */
    public final void add(Object key, Disposable disposable) {
        Intrinsics.checkNotNullParameter(key, "key");
        synchronized (this.disposables) {
            List list = (List) this.disposables.get(key);
            if (list == null) {
                list = new ArrayList();
                this.disposables.put(key, list);
            }
            list.add(disposable);
        }
    }

    /**
     * Does nothing when the key was never added; otherwise disposes every entry not already
     * disposed, then removes the key.
     */
    public final void disposeFor(Enum<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        synchronized (this.disposables) {
        if (this.disposables.containsKey(key)) {
            List list = (List) this.disposables.get(key);
            Intrinsics.checkNotNull(list);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Disposable disposable = (Disposable) it.next();
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            // Removing the key rather than clearing the list means a later add starts a fresh
            // list.
            this.disposables.remove(key);
        }
        }
    }

    /**
     * Disposes every entry under every key before dropping all keys, so no Disposable stays
     * registered after this returns.
     */
    public final void disposeAll() {
        synchronized (this.disposables) {
        Iterator it = this.disposables.values().iterator();
        while (it.hasNext()) {
            for (Disposable disposable : (List<Disposable>) it.next()) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
        // Clearing happens after the loop because removing entries while iterating values() would
        // break the iterator.
        this.disposables.clear();
        }
    }

    /** Starts the action (which returns its Disposable) in place of the one running under key. */
    public final void dispatch(Object key, Function0<?> action) {
        // The action's result is cast to Disposable only when replace invokes the factory, which
        // is after the old entries are disposed and the list is cleared.
        replace(key, () -> (Disposable) action.invoke());
    }

    // Disposes everything registered under the key and registers the newly created one instead
    public final void replace(Object key, Function0<? extends Disposable> factory) {
        // The list is locked as well as the map, and the factory runs while both locks are held;
        // after this call the key's list holds exactly one element, the factory's result.
        Intrinsics.checkNotNullParameter(key, "key");
        synchronized (this.disposables) {
            List list = (List) this.disposables.get(key);
            if (list == null) {
                list = new ArrayList();
                this.disposables.put(key, list);
            }
            synchronized (list) {
                for (Disposable disposable : (List<Disposable>) list) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
                list.clear();
                list.add(factory.invoke());
            }
        }
    }
}
