/*
 * Abstract Glide loader factory that builds a UriLoader for one output type. The UriLoader gets
 * two delegate loaders from the multi-model factory: one for File models and one for Uri models,
 * both producing modelClass.
 */
package app.glide.loaders;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public abstract class BaseUriModelFactory implements ModelLoaderFactory {
    public final Context context;
    /**
     * The data type the built loaders produce. Subclasses pick it in their constructor.
     */
    public final Class modelClass;

    @Override // images.ModelLoaderFactory
    public final void teardown() {
    }

    public BaseUriModelFactory(Context context, Class cls) {
        this.context = context;
        this.modelClass = cls;
    }

    @Override // images.ModelLoaderFactory
    public final ModelLoader build(MultiModelLoaderFactory multiModelLoaderFactory) {
        // A new UriLoader and its delegates are built on each call. The context and modelClass are
        // shared.
        return new UriLoader(this.context, multiModelLoaderFactory.build(File.class, this.modelClass), multiModelLoaderFactory.build(Uri.class, this.modelClass), this.modelClass);
    }
}
