/*
 * Base for every light: the color starts with all four components at 1, and enabled starts false
 * by Java's default.
 */
package app.lighting;

import app.geometry.Color2;

public abstract class Light {

    public final Color2 color = new Color2(1f, 1f, 1f, 1f);
    public boolean enabled;

}
