/*
 * Builds a cupboard door from its furniture definition. The geometry name becomes a '/'-separated
 * path, a structure descriptor is loaded through the component update system, and its entries are
 * split into one rails entry and the rest. The named CupboardStructure's builder then creates the
 * door parts. Construction needs exactly one existing connector and a CupboardObj parent, and it
 * appends a male anchor before positioning and building.
 */
package app.cupboard;

import app.support.MergedListHolder;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import java.io.File;
import java.util.regex.Matcher;

import app.anchor.Anchor;
import app.anchor.AnchorSet;
import app.components.ComponentUpdateSystem;
import app.descriptors.ProviderDescriptor;
import app.model.furniture.Furniture2;
import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;
import collection.InnerArray;
import collection.InnerArrayIterator;
import cupboard.CupboardObj;
import cupboard.ModelException;
import cupboard.RailAssembly;
import errors.ModelLoadException;
import holders.ClearableHolder;
import definition.AccessoryDefinition;
import app.geometry.Vector32;

/**
 * Door built from a cupboard door structure file and its single male anchor.
 */
public final class CupboardDoor extends LinkedFurniture {

    public final DoorModel doorModel;

    public CupboardDoor(final DoorModel doorModel, final Furniture2 doorDefinition) throws ModelLoadException {
        super(doorDefinition, CompositeObj.findAccessoryDefinition(doorDefinition));
        this.doorModel = doorModel;

        // STRUCTURE AND DEPENDENCIES
        final String availableName = doorDefinition.geometry.name.replaceAll
                (Matcher.quoteReplacement(File.separator), "/");
        // The quoted separator is used as the regex pattern: with a backslash separator it becomes
        // a doubled backslash, which matches one backslash, so "doors\a.xml" turns into
        // "doors/a.xml".
        if (availableName.isEmpty()) throw new ModelException("Cupboard door structure file empty or null");
        ProviderDescriptor d = new ProviderDescriptor(availableName, null, ClearableHolder.class, false);
        ClearableHolder item = (ClearableHolder) ((ComponentUpdateSystem) ComponentManager.findEngine(ComponentUpdateSystem.TYPE_ID)).objectUpdater.load(d);
        // The key names the structure looked up further down and the items list the part entries;
        // a descriptor missing either stops construction.
        if (null == item || null == item.key || item.items.size == 0)
            throw new ModelException("Cupboard door structure file not confrom");
        final String identifier = item.key;
        // Exactly one connector must already exist; its first label becomes the uid of the male
        // anchor added below, after which the list holds two.
        if (this.anchors == null || this.anchors.connectors == null || this.anchors.connectors.size != 1)
            throw new ModelException("Cupboard door anchor file not conform : no male anchor");
        final InnerArray item2 = this.anchors.connectors;
        final MergedListHolder rails = new MergedListHolder(23);
        ((InnerArray) rails.heldItems).clear();
        final InnerArrayIterator it = item.items.iterator();
        while (it.hasNext()) {
            final String r = (String) it.next();
            // Matching ignores case and each match overwrites heldValue, so the last one wins:
            // ["Side.obj", "RAILS_top.obj"] gives heldItems ["Side.obj"] and heldValue
            // "RAILS_top.obj".
            if (!r.toLowerCase().contains("rails")) {
                ((InnerArray) rails.heldItems).add(r);
            } else {
                rails.heldValue = r;
            }
        }
        final CupboardObj cupboard = (CupboardObj) getParent();
        // With no rails entry, the cupboard config cache name is passed to the builder instead.
        if (null == rails.heldValue) rails.heldValue = cupboard.config.cache.name;
        final CupboardStructure ss = CupboardStructure.getStructureByName(identifier);
        final Vector32 p = cupboard.config.offset;

        final InnerArray uids = new InnerArray();
        final AccessoryDefinition rc = new AccessoryDefinition(null);
        final String male = (String) ((Anchor) item2.get(0)).labels.get(0);
        uids.add(male);
        final AccessoryDefinition.Layout as = new AccessoryDefinition.Layout();
        final Anchor maleAnchor = new Anchor("male", "male", uids);

        this.anchors.connectors.add(maleAnchor);

        rc.anchorLayout = as;
        rc.accessories = new MergedListHolder(28);
        this.loadAccessories(rc, new InnerArray());
        final float ratioXdoorMax = 0.5f;
        final float ratioYdoorMax = 0.5f;
        final DoorModel model = this.doorModel;
        // The door is first placed at half its width and minus half the floor height, so width 80
        // and floor y 200 give (40, -100, 0); it is then placed again at the cupboard offset with
        // the last flag set.
        this.setPosition(model.doorWidth * ratioXdoorMax, -model.floorBounds.y * ratioYdoorMax, 0, false);
        this.setPosition(p.x, p.y, p.z, true);
        ss.getBuilder().buildParts(this, model, rails);
        // Only the atelier structure assigns ids: each RailAssembly child takes the first
        // non-rails entry, so that list needs at least one entry here.
        if (ss == CupboardStructure.STRUCT_ATELIER) {
            for (final BasicObj c : (Iterable<BasicObj>) this.getComposedChildren()) {
                if (c instanceof RailAssembly) {
                    final RailAssembly ra = (RailAssembly) c;
                    final String i = (String) ((InnerArray) rails.heldItems).get(0);
                    ra.setEntityId(i);
                }
            }
        }
        cupboard.config.cache.getClass();

    }
}
