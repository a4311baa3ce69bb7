package app.loading;

/** An image loader the app can be started with (AppInitializer.imageLoader, kept in AppDataHelpers.registeredImageLoader); none is registered by default. */
public interface ImageLoader {
}
