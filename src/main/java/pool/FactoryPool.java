/*
 * Pool that creates objects on demand and resets them on return. It wraps a synchronized androidx
 * pool. A Poolable object has its verifier marked live on acquire and released on release.
 */
package pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPool implements Pools.Pool {

    public final Pools.Pool pool;

    public final Factory factory;

    public final Resetter resetter;

    public FactoryPool(Pools.SynchronizedPool synchronizedPool, Factory factory, Resetter resetter) {
        this.pool = synchronizedPool;
        this.factory = factory;
        this.resetter = resetter;
    }

    @Override // androidx.core.util.Pools.Pool
    public final Object acquire() {
        Object instance = this.pool.acquire();
        // An empty pool means a fresh object from the factory, logged at VERBOSE (level 2) when
        // that tag is enabled.
        if (instance == null) {
            instance = this.factory.create();
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + String.valueOf(instance.getClass()));
            }
        }
        // Objects from the pool and new ones are both marked as not released.
        if (instance instanceof Poolable) {
            ((Poolable) instance).getVerifier().isReleased = false;
        }
        return instance;
    }

    @Override // androidx.core.util.Pools.Pool
    public final boolean release(Object obj) {
        if (obj instanceof Poolable) {
            ((Poolable) obj).getVerifier().isReleased = true;
        }
        // The object is reset before it goes back to the pool, and also when the pool is full and
        // drops it.
        this.resetter.reset(obj);
        // Returns false when the pool is full. androidx pools throw if the object is already in
        // the pool.
        return this.pool.release(obj);
    }
}
