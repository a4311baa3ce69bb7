package images;

public final class FileDescriptorModelFactory extends FileModelLoaderFactory {
    // 1 selects the stream opener, any other value opens ParcelFileDescriptors.
    public FileDescriptorModelFactory(int i) {
        // The opener is fixed at construction and shared by every loader this factory builds.
        super(i != 1 ? new ParcelFileDescriptorOpener() : new StreamFileOpener());
    }
}
