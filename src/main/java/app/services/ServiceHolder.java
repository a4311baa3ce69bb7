package app.services;

import app.factory.LazyFactory;
import app.holder.Holder;
import app.lazy.LazyValue;

/**
 * Holds one lazily created service, built by ServiceInitializer the first time the value is
 * requested.
 */
public final class ServiceHolder implements Holder {
    public final LazyValue service = LazyFactory.create(ServiceInitializer.INSTANCE);
}
