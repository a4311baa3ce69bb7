package capture;

import tracking.PlanesBuffer;
import tracking.RawFrame;

/**
 * The last camera frame handed to the background views: its YUV planes (NV12 and YV12 views) and
 * its RGBA pixels (RGBA view).
 */
public final class FrameSnapshot {
    public final PlanesBuffer planes = new PlanesBuffer();
    public final RawFrame raw = new RawFrame();
}
