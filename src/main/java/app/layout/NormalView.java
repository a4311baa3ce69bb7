package app.layout;

/**
 * The part of the screen the 3D view is not covered in, as insets in pixels from each edge; the
 * scale notifier sits just above the bottom one.
 */
public final class NormalView {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public NormalView(final float left, final float top, final float right, final float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
