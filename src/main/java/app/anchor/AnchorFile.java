package app.anchor;

import app.assets.api.LoadResult;
import app.descriptors.Descriptor;

/**
 * A model's anchor file as loaded: its anchor points and its points of interest.
 */
public final class AnchorFile implements LoadResult {
    public final Descriptor descriptor;
    public AnchorSet anchors;
    /** The points of interest, as the canvas model the decoder fills. */
    public Object poi;

    public AnchorFile(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public Descriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void dispose() {
    }
}
