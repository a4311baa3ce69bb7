/*
 * Mutable holder of an item's position, rotation, width, depth and pixel-buffer material, with no
 * behavior of its own.
 */
package app.model.furniture;

import app.render.PixelBuffer;
import app.geometry.Quaternion2;
import app.geometry.Vector32;

public final class ItemPlacement {
    public float depth;
    public PixelBuffer material;
    public Quaternion2 rotation;
    public Vector32 position;
    public float width;
}
