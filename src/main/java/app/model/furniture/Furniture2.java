package app.model.furniture;

import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;

import java.util.HashMap;

import app.descriptors.Descriptor;
import app.descriptors.ProviderDescriptor;
import app.descriptors.TypedDescriptor;
import app.display.PhysicsMode;
import app.scene.animation.PoiDisplayMode;
import app.scene.animation.ToolbarConfig;
import app.scene.animation.ToolbarLayout;
import collection.InnerArray;
import app.geometry.Vector32;

/**
 * Mutable description of one scene item; ids and timestamp default to -1 until assigned.
 */
public class Furniture2 {
    public boolean boundToWall;
    public boolean dirty;
    public boolean enabled = true;
    public boolean fixed;
    public boolean flipped;
    public boolean locked;
    public Vector32 maxBound;
    public Vector32 minBound;
    public boolean mirrored;
    public PositionRotation placement;
    public boolean visible;
    public final String reference;
    public final Model3D.Type type;
    public long timestamp = -1L;
    public long id = -1L;
    public long parentId = -1L;
    public String name;
    public float scale;
    public final HashMap properties = new HashMap();
    public Model3D.Orientation orientation = Model3D.Orientation.floor;
    public final InnerArray children = new InnerArray();
    public Model3D.MarkerCenter markerCenter;
    public Model3D.AxisPosition xAxis;
    public Model3D.AxisPosition yAxis;
    public Model3D.AxisPosition zAxis;
    public boolean modified;
    public boolean deletable;
    public boolean movable;
    public boolean resizable;
    public boolean selectable;
    public boolean selected;
    public boolean hidden;
    /**
     * Default quality level is 7.
     */
    public int quality = 7;
    public PhysicsMode physic = PhysicsMode.NO_PHYSIC;
    /**
     * By default an item shows no POIs and no toolbar.
     */
    public ToolbarConfig toolbarConfig = new ToolbarConfig(PoiDisplayMode.NO_UI, ToolbarLayout.NO_TOOLBAR);
    public boolean showShadow = true;
    public final Descriptor originalGeometry;
    public Descriptor geometry;
    public ProductType productType = ProductType.DEFAULT;
    public InnerArray pois;

    /**
     * Short form: name, ids, scale and the selection flags keep their defaults; resizable is
     * always false.
     */
    public Furniture2(TypedDescriptor geometry, ProviderDescriptor originalGeometry, Model3D.Type type, String reference) {
        // Touches ShadeType so the enum is initialized.
        ShadeType shadeType = ShadeType.DEFAULT;
        this.resizable = false;
        this.geometry = geometry;
        this.originalGeometry = originalGeometry;
        this.type = type;
        this.reference = reference;
    }

    /**
     * Full form used when the item's identity and flags are already known; enabled and selectable
     * come from the caller here instead of defaults.
     */
    public Furniture2(Descriptor geometry, Descriptor originalGeometry, Model3D.Type type, String name, long id, long parentId, boolean mirrored, float scale, boolean enabled, boolean selectable, boolean deletable, String reference) {
        // Touches ShadeType so the enum is initialized.
        ShadeType shadeType = ShadeType.DEFAULT;
        this.resizable = false;
        this.geometry = geometry;
        this.originalGeometry = originalGeometry;
        this.type = type;
        this.name = name;
        this.id = id;
        this.parentId = parentId;
        this.mirrored = mirrored;
        this.scale = scale;
        this.enabled = enabled;
        this.selectable = selectable;
        this.deletable = deletable;
        this.reference = reference;
    }
}
