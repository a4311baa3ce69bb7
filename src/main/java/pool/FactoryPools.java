/*
 * Creates pools of a fixed size that all share one default resetter.
 */
package pool;

import androidx.core.util.Pools;

import app.core.SelectionRenderer;

public abstract class FactoryPools {

    /**
     * One resetter instance serves every pool made by synchronizedPool.
     */
    public static final SelectionRenderer defaultResetter = new SelectionRenderer(20);

    public static FactoryPool synchronizedPool(int size, Factory factory) {
        Pools.SynchronizedPool synchronizedPool = new Pools.SynchronizedPool(size);
        SelectionRenderer resetter = defaultResetter;
        return new FactoryPool(synchronizedPool, factory, resetter);
    }
}
