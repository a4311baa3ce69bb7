/*
 * Glide model loader factory that builds a FileLoader around the FileOpener given at construction.
 * Subclasses only pick the opener, and every loader built shares that same opener instance.
 * teardown has no resources to release.
 */
package images;

import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public abstract class FileModelLoaderFactory implements ModelLoaderFactory {
    public final FileOpener fileOpener;

    public FileModelLoaderFactory(FileOpener opener) {
        this.fileOpener = opener;
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory multiFactory) {
        return new FileLoader(fileOpener);
    }

    @Override
    public final void teardown() {
    }
}
