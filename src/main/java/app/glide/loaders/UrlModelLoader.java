/*
 * Glide model loader for java.net.URL models. It wraps each URL in a GlideUrl and hands it, with
 * the same size and options, to the loader given at construction.
 */
package app.glide.loaders;

import androidx.annotation.NonNull;

import java.net.URL;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.load.Options;

public final class UrlModelLoader implements ModelLoader {
    public final ModelLoader urlLoader;

    @Override // images.ModelLoader
    public boolean handles(@NonNull Object obj) {
        // A non-URL model fails this cast with ClassCastException. Every URL is accepted.
        URL url = (URL) obj;
        return true;
    }

    public UrlModelLoader(ModelLoader modelLoader) {
        this.urlLoader = modelLoader;
    }

    @Override // images.ModelLoader
    public LoadData buildLoadData(@NonNull Object obj, int width, int height, @NonNull Options options) {
        URL url = (URL) obj;
        return this.urlLoader.buildLoadData(new GlideUrl(url), width, height, options);
    }
}
