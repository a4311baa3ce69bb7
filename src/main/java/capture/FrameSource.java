package capture;

/**
 * Holds the current camera frame; the camera feed writes into it and the background views read it
 * on every draw.
 */
public final class FrameSource {
    public static final FrameSnapshot current = new FrameSnapshot();

    private FrameSource() {
    }
}
