package app.glide.loaders;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import images.ModelLoader;
import images.ModelLoaderFactory;
import images.MultiModelLoaderFactory;

public abstract class BaseUriModelFactory implements ModelLoaderFactory {
    public final Context context;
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
        // The loader delegates File and Uri models to the loaders registered for the same data
        // class.
        return new UriLoader(this.context, multiModelLoaderFactory.c(File.class, this.modelClass), multiModelLoaderFactory.c(Uri.class, this.modelClass), this.modelClass);
    }
}
