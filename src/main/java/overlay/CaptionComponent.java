package overlay;

import app.components.RenderData;

/** Asks the overlay engine to show the caption over the captured scene. */
public final class CaptionComponent extends RenderData {
    public final Caption caption;

    public CaptionComponent(final Caption caption) {
        super(Caption.typeId);
        this.caption = caption;
    }
}
