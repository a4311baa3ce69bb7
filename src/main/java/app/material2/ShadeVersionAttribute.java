/*
 * An IntUsageAttribute subclass with its own registered shadeVersion type. It overrides copy so
 * that copies keep this subclass.
 */
package app.material2;

import com.badlogic.gdx.graphics.g3d.Attribute;

public final class ShadeVersionAttribute extends IntUsageAttribute {
    public static final long SHADE_VERSION_TYPE = Attribute.register("shadeVersion");

    @Override
    public Attribute copy() {
        return new ShadeVersionAttribute(type, value);
    }

    public ShadeVersionAttribute(long type, int value) {
        super(type, value);
    }
}
