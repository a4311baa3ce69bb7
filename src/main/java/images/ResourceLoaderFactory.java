/*
 * Builds a ResourceIdLoader whose delegate is picked by type. Type 0 asks the multi factory for a
 * Uri to AssetFileDescriptor loader, type 1 asks for a Uri to InputStream loader, and any other
 * value uses Glide's UnitModelLoader. Every loader built shares the resources passed at
 * construction, and teardown has nothing to release.
 */
package images;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UnitModelLoader;

import java.io.InputStream;

public final class ResourceLoaderFactory implements ModelLoaderFactory {

    public final int type;

    public final Resources resources;

    public ResourceLoaderFactory(final int type, final Resources resources) {
        this.type = type;
        this.resources = resources;
    }

    @Override
    public final ModelLoader build(final MultiModelLoaderFactory multiFactory) {
        final int type = this.type;
        final Resources resources = this.resources;
        // The type selects which loader the resource Uri is delegated to.
        switch (type) {
            case 0:
                // Each build call asks multiFactory afresh, so the delegate reflects the
                // registrations present at that moment.
                return new ResourceIdLoader(resources, multiFactory.build(Uri.class, AssetFileDescriptor.class));
            case 1:
                return new ResourceIdLoader(resources, multiFactory.build(Uri.class, InputStream.class));
            default:
                return new ResourceIdLoader(resources, UnitModelLoader.getInstance());
        }
    }

    @Override
    public final void teardown() {
    }
}
