/*
 * A light that adds a position vector to the inherited color and enabled flag.
 */
package app.lighting;

import app.geometry.Vector32;

public final class PointLight extends Light {

    public final Vector32 position = new Vector32();

}
