/*
 * Mutable placement record with elevation, texture, position, scale and origin; the no-argument
 * constructor gives each of the three vectors its own new Vector32.
 */
package app.model.furniture;

import textures.Texture2D;
import app.geometry.Vector32;

public final class Placement {
    public float elevation;
    public Texture2D material;
    public Vector32 position;
    public Vector32 scale;
    public Vector32 origin;

    public Placement() {
        position = new Vector32();
        scale = new Vector32();
        origin = new Vector32();
    }

    // Leaves the vectors unset.
    public Placement(int i) {}
}
