/*
 * A hidden composed object with no model that, while it exists, keeps two NoOpUpdaters on
 * PlacedObjectSet's room added (genre 0) and room removed (genre 1) events. remove() detaches both
 * after the base removal, so a group must be removed to drop these static listeners.
 */
package app.scene3;

import app.geometry.Color2;
import app.placement.PlacedObjectSet;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.ComposedObj;

/** Hidden group listening to objects being added to and removed from the placed object set. */
public final class SupportGroup extends ComposedObj {
  private final static Color2 FOG_COLOR = new Color2(0.094f, 0.925f, 0.847f, 0.8f);
  private final static Color2 RED_COLOR = new Color2(0.945f, 0.211f, 0.196f, 0.8f);
  private static final Color2 GREEN_COLOR = new Color2(0.313f, 0.807f, 0.109f, 0.8f);

  public final NoOpUpdater floorUpdater = new NoOpUpdater(this, 0);
  public final NoOpUpdater axisUpdater = new NoOpUpdater(this, 1);

  public SupportGroup() {
    super(null);
    hide();
    PlacedObjectSet.roomAddedEvent.addListener(floorUpdater);
    PlacedObjectSet.roomRemovedEvent.addListener(axisUpdater);
  }

  @Override
  public final void remove() {
    super.remove();
    PlacedObjectSet.roomAddedEvent.removeListener(floorUpdater);
    PlacedObjectSet.roomRemovedEvent.removeListener(axisUpdater);
  }
}
