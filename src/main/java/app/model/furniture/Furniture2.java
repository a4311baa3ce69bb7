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
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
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
     * The tools that may handle it (ToolMode bits: 1 move, 2 up, 4 rotate); all by default.
     */
    public int toolMask = 7;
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
     * Key of the accessory definition registered for this item's model; null when it has none.
     */
    public String accessoryKey;
    /**
     * Component keys attached to the created object once its panel is in place.
     */
    public final HashMap<String, ComponentKey> componentKeys = new HashMap<>();
    public boolean isContainer;
    /**
     * A flooring item whose box gets a hidden floor segment.
     */
    public boolean fakeFloor;
    // A shade: a material applied to meshes of the object id inside the room roomId (-1 is the
    // room itself), with blending and texture rotation written to the named meshes.
    public String label;
    public String variant;
    /**
     * True when the material also reaches the meshes of composed children.
     */
    public boolean materialOptions;
    public float textureRotation;
    public boolean blending;
    public String rotationTarget;
    public String modelPath;
    public String textureName;
    public InnerArray<String> meshIds = new InnerArray<>();
    /** The zone types (ItemTypeFlags) bound to this furniture; its accessories' zones follow them. */
    public final InnerArray bindings = new InnerArray();
    public long roomId = -1L;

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

    /**
     * Shade form: the descriptor is the material (null resets the meshes to their default
     * materials), id the shaded object.
     */
    public Furniture2(ProviderDescriptor descriptor, String label, Model3D.Type type, String reference, String variant, long id, boolean materialOptions, float textureRotation, boolean blending, String rotationTarget, String modelPath, String textureName) {
        this.geometry = descriptor;
        this.originalGeometry = descriptor;
        this.label = label;
        this.type = type;
        this.reference = reference;
        this.variant = variant;
        this.id = id;
        this.materialOptions = materialOptions;
        this.textureRotation = textureRotation;
        this.blending = blending;
        this.rotationTarget = rotationTarget;
        this.modelPath = modelPath;
        this.textureName = textureName;
    }

    /**
     * The item's asset: its model for furniture, its material for a shade.
     */
    public ProviderDescriptor getDescriptor() {
        return (ProviderDescriptor) geometry;
    }
}
