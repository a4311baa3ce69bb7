package cupboard;

import app.scene3.AttributedObj;
import app.shape.ExtrudedProfileShape;
import collection.InnerArray;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

/**
 * Represents an assembly of attached materials rendered as one unit to compose a rail / a series of
 * surfaces under a single component
 */
public final class MaterialAttachment extends AttributedObj {
  /**
   * Depth is the extrusion length of the profile; the attachment adds itself to the container
   * through the super call.
   */
  public MaterialAttachment(
      BasicObj containerNode, float contextualDepth, InnerArray profile, String materialProfile
  ) {
    // Registers this node as a child of the container, which the RailAssembly constructor relies
    // on.
    super(containerNode);

    ComponentManager.addComponentsTo(this,
        new ExtrudedProfileShape(profile, contextualDepth, materialProfile)
    );
    // A rail piece hangs under its rail assembly, not under a furniture: as the room panels of
    // CupboardBase, it cannot be picked (the picking takes a hit piece's parent for its furniture).
    setSelectable(false);
  }
}
