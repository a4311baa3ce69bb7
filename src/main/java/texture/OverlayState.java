package texture;

import layout.OverlayOffset;

/** What an overlay shows (source) and where (its offset). */
public final class OverlayState extends OverlayOffset {
    public TextureSource source;
}
