package app.display;

/** What an image shown over the scene is made from: the image file's path and its layout. */
public final class OverlayParams {
    public Object assetPath;
    public Object layout;

    public OverlayParams(final Object assetPath, final Object layout) {
        this.assetPath = assetPath;
        this.layout = layout;
    }
}
