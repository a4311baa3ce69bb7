package app.model.furniture;

import imaging.PixelBuffer;
import rotation.AxisRotation;
import vecmath.Vector32;

/**
 * Plain placement record with a size, rotation and pixel material; all fields start null or zero.
 */
public final class ItemPlacement {
    public float depth;
    public PixelBuffer material;
    public AxisRotation rotation;
    public Vector32 position;
    public float width;
}
