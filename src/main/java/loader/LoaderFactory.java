package loader;

/** Makes the row loaders of the data layer. */
public final class LoaderFactory {
    private LoaderFactory() {
    }

    /** A loader that reads its rows in batches of the given size. */
    public static LoaderBuilder create(int batchSize) {
        return new LoaderBuilder(batchSize);
    }
}
