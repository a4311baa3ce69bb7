package app.storage;

/** A sink for the app's data the app can be started with (AppInitializer.dataSink, kept in DateAndUrlUtils.enabled); none is registered by default. */
public interface DataSink {
}
