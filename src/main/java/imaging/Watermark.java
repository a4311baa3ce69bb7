package imaging;

/**
 * The watermark image shown over the 3D view: its height in pixels, its layout code and the path
 * of the image file.
 */
public final class Watermark {
    public final int height;
    public final int layout;
    public final String assetPath;

    public Watermark(int height, int layout, String assetPath) {
        this.height = height;
        this.layout = layout;
        this.assetPath = assetPath;
    }
}
