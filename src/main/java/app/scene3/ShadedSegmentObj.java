/*
 * Builds a flat coloured quad as a child of a CompositeObj, with physics, physical support and
 * selection all turned off, then places it at b.
 */
package app.scene3;

import app.display.PhysicsMode;
import assets.AssetDependency;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import geometry.QuadModel;
import app.geometry.Color2;
import app.geometry.Vector32;

public final class ShadedSegmentObj extends SimpleObj {
    public final float height;
    public final AssetDependency shape;
    public final float thickness;

    public ShadedSegmentObj(CompositeObj compositeObj, Vector32 a, Vector32 b, float length, float segmentHeight, Color2 color2, AssetDependency AssetDependency, String string) {
        super(compositeObj);
        Vector32 offset = new Vector32();
        Color2 colorCopy = new Color2();
        this.setName(string);
        this.setPhysicMode(PhysicsMode.NO_PHYSIC);
        this.setPhysicalSupport(false);
        this.setSelectable(false);
        // a and color2 are read into fresh local objects through set rather than handed straight
        // to QuadModel.
        offset.set(a);
        // thickness stores the length argument and becomes the quad's first size; height becomes
        // its second.
        this.thickness = length;
        this.height = segmentHeight;
        this.shape = AssetDependency;
        colorCopy.set(color2);
        ComponentManager.addComponentsTo(this, new QuadModel(this.thickness, this.height, offset, colorCopy, this.shape, new Vector32(0.0f, 0.0f, 0.0f)));
        this.setPosition(b.x, b.y, b.z, false);
    }
}
