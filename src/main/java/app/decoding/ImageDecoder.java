package app.decoding;

/** An image decoder the app can be started with (AppInitializer.imageDecoder, kept in AppHelpers.appImageDecoder); none is registered by default. */
public interface ImageDecoder {
}
