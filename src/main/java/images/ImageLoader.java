package images;

import app.descriptors.ProviderDescriptor;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import drawing.DrawingSystem;

/**
 * The key that asks the drawing engine for an image over the scene: the image file's descriptor
 * and its layout.
 */
public final class ImageLoader extends ComponentKey {
    public final ProviderDescriptor descriptor;
    public Object layout;

    public ImageLoader(final ProviderDescriptor descriptor) {
        super(DrawingSystem.TYPE_ID);
        this.descriptor = descriptor;
    }
}
