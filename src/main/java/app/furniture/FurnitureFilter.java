package app.furniture;

/** The cache that the navigator hands out (ArModeConfiguration.getCache); ServiceHolder is one. */
public interface FurnitureFilter {
}
