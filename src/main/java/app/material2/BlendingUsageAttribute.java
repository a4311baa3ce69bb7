/*
 * A libGDX BlendingAttribute that can hand out usage properties bound to itself. The plain binding
 * always targets opacity. The per-key binding chooses between an opacity property and a blending
 * property.
 */
package app.material2;

import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;

import material.properties.BlendingProperty;
import material.properties.OpacityProperty;
import material.types.Key;
import rendering.base.UsageProperty;

public final class BlendingUsageAttribute extends BlendingAttribute implements UsageBinding {

    @Override
    public UsageProperty createBinding() {
        return new OpacityProperty(Key.OPACITY_USAGE, this);
    }

    @Override
    public UsageProperty createBindingFor(Key usage) {
        // Only OPACITY_USAGE gets an OpacityProperty; every other key, BLENDING_USAGE included,
        // gets a BlendingProperty.
        if (usage == Key.OPACITY_USAGE) {
            return new OpacityProperty(Key.OPACITY_USAGE, this);
        }
        return new BlendingProperty(usage, this);
    }

    /**
     * A null source gives the same defaults as the no-argument constructor: blended on, source
     * alpha over one minus source alpha, and opacity 1.
     */
    public BlendingUsageAttribute(BlendingUsageAttribute other) {
        super(other == null || other.blended,
                other == null ? GL30.GL_SRC_ALPHA : other.sourceFunction,
                other == null ? GL30.GL_ONE_MINUS_SRC_ALPHA : other.destFunction,
                other == null ? 1f : other.opacity);
    }

    /**
     * Overridden so that copies keep this subclass and can still create bindings.
     */
    @Override
    public BlendingAttribute copy() {
        return new BlendingUsageAttribute(this);
    }

    public BlendingUsageAttribute() {
        super(true, GL30.GL_SRC_ALPHA, GL30.GL_ONE_MINUS_SRC_ALPHA, 1f);
    }

    public BlendingUsageAttribute(boolean blended, int sourceFunction, int destFunction, float opacity) {
        super(blended, sourceFunction, destFunction, opacity);
    }
}
