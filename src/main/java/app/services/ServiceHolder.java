/*
 * Holds one service, created by ServiceInitializer on first access.
 */
package app.services;

import app.furniture.FurnitureFilter;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ServiceHolder implements FurnitureFilter {
    public final Lazy service = LazyKt.lazy(ServiceInitializer.INSTANCE);
}
