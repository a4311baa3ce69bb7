/*
 * A light that adds a direction vector to the inherited color and enabled flag.
 */
package app.lighting;

import app.geometry.Vector32;

public final class DirectionalLight extends Light {

    public final Vector32 direction = new Vector32();

}
