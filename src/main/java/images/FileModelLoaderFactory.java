package images;

public abstract class FileModelLoaderFactory implements ModelLoaderFactory {
    public final FileOpener fileOpener;

    public FileModelLoaderFactory(FileOpener opener) {
        this.fileOpener = opener;
    }

    @Override
    public final ModelLoader build(ModelLoaderRegistry multiFactory) {
        // Every build returns a new fetcher that shares this factory's opener. The registry is not
        // consulted.
        return new FileDescriptorFetcher(fileOpener);
    }

    @Override
    public final void release() {
    }
}
