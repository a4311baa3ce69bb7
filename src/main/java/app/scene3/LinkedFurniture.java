/*
 * Builds the scene object for a furniture piece attached to a placed base. The static resolveBase
 * finds the base by the piece's timestamp and, given a catalog context and a name, returns the
 * scene of the matching link slot; otherwise it throws LinkNotFoundException with a message naming
 * the lookup step that failed. The constructor hands that object to CompositeObj, copies flags
 * from the Furniture2 record, adds DELETE and ROTATE to the held accessory actions for fixed and
 * wall-bound pieces, and records its nesting depth. getSelfIfModel and collectIfModel climb the
 * parent chain until they reach an anchored piece.
 */
package app.scene3;

import app.anchor.Anchor;
import app.events.ObjectFilter;
import definition.AccessoryDefinition;
import app.core.ValueUtils;
import app.iterables.IterableUtils;
import app.links.LinkNotFoundException;
import app.model.furniture.Furniture2;
import app.placement.PlacedObjectSet;
import app.toolbar.AccessoryAction;
import collection.InnerArray;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import query.ElementMatcher;
import tree.AccessorySlots;

import java.util.HashMap;
import java.util.Iterator;

public class LinkedFurniture extends CompositeObj {
  public final String label;

  public final boolean snapping;
  /**
   * Taken from furniture.showShadow; when true, getSelfIfModel and collectIfModel stop here
   * instead of moving on to the parent.
   */
  public final boolean anchored;

  public final boolean locked;
  /**
   * 1 when the parent is not a LinkedFurniture, otherwise the parent's depth plus one (3 under a
   * depth-2 parent); DepthComparator sorts on it.
   */
  public final int depth;

  public LinkedFurniture(Furniture2 furniture, AccessoryDefinition context)
      throws LinkNotFoundException {
    // resolveBase has to run before super, so it is static and can use only the constructor
    // arguments.
    super(resolveBase(furniture, context), furniture, context);

    label = furniture.name;

    if (getRootParent().isCrop() && getRootParent().settings.isFlooring) {
      this.enableCropEffect();
    }

    if (furniture.fixed) {
      // The presence checks keep a single DELETE or ROTATE entry in the held list, since the raw
      // InnerArray add does not skip duplicates.
      if (!accessoryStates.holdsAction(AccessoryAction.DELETE)) {
        ((InnerArray) accessoryStates.heldValue).add(AccessoryAction.DELETE);
      }
    }
    if (furniture.boundToWall) {
      if (!accessoryStates.holdsAction(AccessoryAction.ROTATE)) {
        ((InnerArray) accessoryStates.heldValue).add(AccessoryAction.ROTATE);
      }
    }

    snapping = furniture.visible;
    anchored = furniture.showShadow;

    locked = furniture.flipped;
    depth =
        getParent() instanceof LinkedFurniture
            ? ((LinkedFurniture) getParent()).depth + 1
            : 1;
  }

  @Override
  public final CompositeObj getSelfIfModel() {
    // An anchored piece with a valid external model box is the model; otherwise the answer is
    // whatever the parent's override returns.
    return anchored && getExternalModelBB().isValid() ? this : getParent().getSelfIfModel();
  }

  @Override
  public final void collectIfModel(
      InnerArray collector) {
    // Adds this object first and, unless it is anchored, lets the parent add itself, so the
    // collector fills from the innermost object outward.
    collector.add(this);
    if (!anchored) getParent().collectIfModel(collector);
  }

  @Override
  public final void setShadowHeight(float shadowHeight) {
    // With needFootAdjustments set, the call does nothing at all, not even for this object;
    // otherwise each composed child receives the height.
    if (!settings.needFootAdjustments) {
      for (final BasicObj child : (Iterable<BasicObj>) getComposedChildren()) {
        child.setShadowHeight(shadowHeight);
      }
    }
  }

  public static CompositeObj resolveBase(Furniture2 furniture, AccessoryDefinition context)
      throws LinkNotFoundException {
    final CompositeObj base =
        ((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId))
            .findById(furniture.timestamp);
    // Without a catalog context or a furniture name, the base itself is returned; otherwise a link
    // matching name, parentId and catalog items must exist, or the call throws.
    if (context != null && context.catalog != null && furniture.name != null) {
      final AccessorySlots link =
          (AccessorySlots) IterableUtils.find(
              new ElementMatcher(furniture.name, furniture.parentId, context.catalog.items), base.links);
      if (link == null) {
        final long parentId = furniture.parentId;
        final String anchorId = furniture.name;
        final InnerArray catalog = context.catalog.items;
        final AccessorySlots firstLink = base.links;
        final String message;
        // A positive parentId narrows the message: no slot has that id, the slot has no anchor
        // with this name, or no link joins the catalog and that anchor.
        if (parentId > 0) {
          final Iterator iterator = firstLink.iterator();
          AccessorySlots found = null;
          while (iterator.hasNext()) {
            final AccessorySlots candidate = (AccessorySlots) iterator.next();
            if (LinkNotFoundException.matchesId(parentId, candidate)) {
              found = candidate;
              break;
            }
          }
          final CompositeObj composedObj = found == null ? null : found.scene;
          if (composedObj == null) {
            message = "No furniture with id \"" + parentId + "\" found for given base : " + base.modelId;
          } else {
            final Anchor anchor =
                (Anchor) IterableUtils.find(
                    point -> point.name.equals(anchorId), composedObj.anchors.items);
            if (anchor == null) {
              message =
                  ValueUtils.newBuilderTriple(
                          "No female anchor found with id \"", anchorId, "\" found on furniture ")
                      .append(composedObj.modelId)
                      .toString();
            } else {
              message =
                  "No link found between males anchors "
                      + catalog
                      + " and the female one : "
                      + anchor;
            }
          }
        } else {
          final HashMap idLabelMap = new HashMap<>();
          final AccessorySlots foundLocal =
              (AccessorySlots) IterableUtils.find(new SlotQueries(idLabelMap, anchorId, 10), firstLink);
          if (foundLocal != null) {
            final CompositeObj composedObj = foundLocal.scene;
            final Anchor anchor =
                (Anchor) IterableUtils.find(
                    point -> point.name.equals(anchorId), composedObj.anchors.items);
            message =
                "No link found between males anchors "
                    + catalog
                    + " and the female one : "
                    + anchor
                    + " on valid furniture : "
                    + composedObj.modelId;
          } else {
            // idLabelMap is filled by SlotQueries during the search and lists what was examined.
            message = "No female anchor found with id \"" + anchorId + "\" found in furnitures: " + idLabelMap;
          }
        }
        throw new LinkNotFoundException(message);
      }
      return link.scene;
    }
    return base;
  }
}
