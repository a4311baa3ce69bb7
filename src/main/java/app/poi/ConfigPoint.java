/*
 * Marker for a configurable spot on a composite object, built either from parsed anchor data or as
 * a copy tied to one configuration id. The mode picks the overlay style, and refreshComponent,
 * select3, setMode and setVisibility rebuild the overlay from mode, isModular, scale and the last
 * screen position. hasOptions, hasInfo and isModular are fixed at construction from the items
 * matching the anchor ids. updateVisibility hides modular add points that lie inside another
 * model's linked box and sets the render scale to 0 or 1.
 */
package app.poi;

import app.anchor.Anchor;
import app.anchor.AnchorSet;
import app.geometry2.Matrix42;
import app.model.furniture.ItemTypeFlags;
import app.scene3.CompositeObj;
import app.scene3.FurnitureDispatcher;
import app.scene3.FurnitureMapper;
import app.scene3.LinkedFurniture;
import collection.InnerArray;
import collection.InnerArrayIterator;
import app.support.AppHelpers;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import frustum.Frustum;
import app.geometry.Vec2;
import app.geometry.Vector32;
import overlay.OverlayComponent;
import overlay.OverlayEngine;
import poidata.PoiAnchorData;
import veldeto.VeldeToData;
import iteration.Finder;
import iteration.MappedIterable;
import transform.TransformComponent;
import transform.TransformSystem;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class ConfigPoint extends PoiObject {
  public final PoiAnchorData anchorData;
  /**
   * True only for points made by the copy constructor, and toString shows it.
   */
  public final boolean copied;
  public final boolean hasInfo;
  public final boolean hasOptions;
  public final boolean isModular;
  /**
   * Names of context anchors whose id matched one of the anchor ids, in id order. Ids with no
   * match are logged and left out.
   */
  public final ArrayList anchorNames = new ArrayList();
  public boolean active = true;
  /**
   * Result of the last updateVisibility check, which isHidden reads.
   */
  public boolean visible = true;
  public LinkedFurniture linkedConfig;
  /**
   * Changed through setMode so that the overlay follows the new mode.
   */
  public PoiMode mode;
  /**
   * Copy of the position taken right after the data's rotation and position are applied.
   */
  public Vector32 basePosition;

  public ConfigPoint(PoiAnchorData data, AnchorSet context, CompositeObj parent) {
    super((BasicObj) parent);

    this.anchorData = data;
    this.setName(data.name);

    InnerArray names = data.anchorIds;
    PoiMode poiMode;
    // A point with no anchor ids starts in SHADE mode, and one with ids starts in ADD_ACCESSORY.
    if (names.isEmpty()) {
      poiMode = PoiMode.SHADE;
    } else {
      poiMode = PoiMode.ADD_ACCESSORY;
    }
    this.mode = poiMode;
    // This runs before the flags are assigned, so isModular still holds its default false and an
    // add point first gets the ADD style.
    this.refreshComponent();

    this.copied = false;

    ((TransformComponent) this.getComponent(TransformSystem.TYPE_ID))
        .setTransform(new Matrix42(data.rotation, data.position));

    // Taken after the transform is set, so it holds the placed position and not the origin.
    this.basePosition = this.getPosition().copy();

    // offset becomes the unit Y axis turned by the point's rotation and then normalised, and
    // getObjectBoundingBox extends the box along it.
    Vector32 v = Vector32.UNIT_Y.copy();
    v.rotate(this.getRotation().copy());
    v.normalize();
    this.offset.set(v);

    MappedIterable filter;
    // Inherited data maps the anchor ids over the parent with mapper kind 2, and other data uses
    // kind 3.
    if (data.inherited) {
      FurnitureMapper mapper =
          new FurnitureMapper(parent, 2);
      filter = new MappedIterable(mapper, names);
    } else {
      FurnitureMapper mapper =
          new FurnitureMapper(parent, 3);
      filter = new MappedIterable(mapper, names);
    }

    // Each flag is true when any mapped item passes the matching dispatcher (19, 20 or 21). With
    // no anchor ids, all three are false.
    this.hasOptions = filter.any(new FurnitureDispatcher(19));

    this.hasInfo = filter.any(new FurnitureDispatcher(20));

    this.isModular = filter.any(new FurnitureDispatcher(21));

    for (InnerArrayIterator anchorsIterator = names.iterator();
         anchorsIterator.hasNext();) {
      String id = (String) anchorsIterator.next();

      InnerArray anchors = context.items;

      app.poi.NameMatcher matcher =
          new app.poi
              .NameMatcher(id, 5);
      // findFirst gives null when no context anchor matches the id, and that case falls through to
      // the logged error.
      Anchor anchor = (Anchor) Finder.findFirst(matcher, anchors);
      if (anchor != null) {
        this.anchorNames.add(anchor.name);
        continue;
      }

      AppHelpers.logAppError(
          "Parsing error in anchor names: an anchor id was not found for POI "
              + this.getName());
    }
  }

  /**
   * Builds a copy point for one configuration id: anchor data named "copy" with that id as its
   * only anchor id, fixed in SHADE mode, and no transform set here.
   */
  public ConfigPoint(
      CompositeObj parent, String configId) {
    super(parent);

    var anchor = new PoiAnchorData(configId, "copy", true, false);
    this.anchorData = anchor;
    String s =
        "copy - "
            + configId;
    this.setName(s);

    // toString then shows the id as the anchor ids.
    anchor.anchorIds.add(configId);

    this.mode = PoiMode.SHADE;
    this.refreshComponent();

    Vector32 local = Vector32.UNIT_Y.copy();
    local.rotate(this.getRotation().copy());
    local.normalize();
    this.offset.set(local);

    this.copied = true;

    InnerArray bindings = parent.bindings;
    app.poi.NameMatcher matcher =
        new app.poi
            .NameMatcher(configId, 4);

    // The flags come from the first parent binding accepted by matcher kind 4. When none is found,
    // all three are false.
    ItemTypeFlags filterEntity =
        (ItemTypeFlags) Finder.findFirst(matcher, bindings);

    // hasOptions is read from isFlooring, hasInfo from needFootAdjustments, and isModular from
    // needsLayoutGeneration.
    this.hasOptions =
        filterEntity != null && filterEntity.isFlooring;

    this.hasInfo =
        filterEntity != null && filterEntity.needFootAdjustments;

    this.isModular =
        filterEntity != null && filterEntity.needsLayoutGeneration;
  }

  /**
   * findBinding and findBindingFor both return the first parent binding accepted by the matcher,
   * or null. They differ only in matcher kind, 7 against 6.
   */
  public static ItemTypeFlags findBinding(CompositeObj parent, String id) {
    return doFindBinding(parent, id);
  }

  /**
   * needsFootAdjustments and requiresFootAdjustments read the flag without a null check, while
   * hasFootAdjustments, hasFlooring and hasLayoutGeneration return false for null flags.
   */
  public static boolean needsFootAdjustments(ItemTypeFlags flags) {
    return doNeedsFootAdjustments(flags);
  }

  public static ItemTypeFlags findBindingFor(CompositeObj parent, String id) {
    return doFindBindingFor(parent, id);
  }

  /**
   * A substring test on serverValue, whereas idEquals and idMatches are both exact, case-sensitive
   * comparisons.
   */
  public static boolean idContains(String id, ItemTypeFlags flags) {
    return doIdContains(id, flags);
  }

  public static boolean requiresFootAdjustments(ItemTypeFlags flags) {
    return doRequiresFootAdjustments(flags);
  }

  public static boolean hasFootAdjustments(ItemTypeFlags flags) {
    return doHasFootAdjustments(flags);
  }

  public static boolean idEquals(String id, ItemTypeFlags flags) {
    return doIdEquals(id, flags);
  }

  public static boolean hasFlooring(ItemTypeFlags flags) {
    return doHasFlooring(flags);
  }

  public static boolean hasLayoutGeneration(ItemTypeFlags flags) {
    return doHasLayoutGeneration(flags);
  }

  public static boolean idMatches(String id, ItemTypeFlags flags) {
    return doIdMatches(id, flags);
  }

  /**
   * The arguments are swapped when forwarded. The comparison ignores case, so "A1" matches "a1".
   */
  public static boolean anchorIdMatches(Anchor anchor, String id) {
    return doAnchorIdMatches(id, anchor);
  }

  private static boolean doRequiresFootAdjustments(ItemTypeFlags flags) {
    return flags.needFootAdjustments;
  }

  private static boolean doNeedsFootAdjustments(ItemTypeFlags flags) {
    return flags.needFootAdjustments;
  }

  private static boolean doIdContains(String id, ItemTypeFlags flags) {
    return flags.serverValue.contains(id);
  }

  private static ItemTypeFlags doFindBinding(CompositeObj parent, String id) {
    InnerArray bindings = parent.bindings;
    app.poi.NameMatcher matcher =
        new app.poi.NameMatcher(id, 7);
    return (ItemTypeFlags) Finder.findFirst(matcher, bindings);
  }

  private static boolean doIdMatches(String id, ItemTypeFlags flags) {
    return flags.serverValue.equals(id);
  }

  private static ItemTypeFlags doFindBindingFor(CompositeObj parent, String id) {
    InnerArray bindings = parent.bindings;
    app.poi.NameMatcher matcher =
        new app.poi.NameMatcher(id, 6);
    return (ItemTypeFlags) Finder.findFirst(matcher, bindings);
  }

  private static boolean doHasFlooring(ItemTypeFlags flags) {
    return flags != null && flags.isFlooring;
  }

  private static boolean doHasFootAdjustments(ItemTypeFlags flags) {
    return flags != null && flags.needFootAdjustments;
  }

  private static boolean doHasLayoutGeneration(ItemTypeFlags flags) {
    return flags != null && flags.needsLayoutGeneration;
  }

  private static boolean doAnchorIdMatches(String id, Anchor anchor) {
    // equalsIgnoreCase returns false for a null id instead of throwing.
    return anchor.id.equalsIgnoreCase(id);
  }

  private static boolean doIdEquals(String id, ItemTypeFlags flags) {
    return flags.serverValue.equals(id);
  }

  /** A point the configuration does not show. */
  public final boolean isHidden() {
    return !this.visible;
  }

  public final boolean hasExternalBounds() {
    // True only when a linked configuration is set and its external model box is not degenerate.
    LinkedFurniture link = this.linkedConfig;
    return link != null && !link.getExternalModelBB().isDegenerate();
  }

  public final boolean isAnchorable() {
    // Global points are never anchorable, and others need info or options.
    return !this.anchorData.global
        && (this.hasInfo || this.hasOptions);
  }

  /**
   * Three cases, in order. A global point with no anchor ids asks the parent's bindings
   * (dispatcher 17). A point with external bounds needs its link locked and a binding passing
   * dispatcher 18. Otherwise hasInfo decides.
   */
  public final boolean isDisplayable() {
    PoiAnchorData anchor = this.anchorData;
    CompositeObj root = this.getParentPoi();

    if (anchor.global && anchor.anchorIds.isEmpty()) {
      return root.bindings.any(new FurnitureDispatcher(17));
    }

    // Check if there's an external bounding box.
    if (this.hasExternalBounds()) {
      LinkedFurniture constraints = this.linkedConfig;
      boolean locked = constraints.locked;

      return locked
          && constraints.bindings.any(new FurnitureDispatcher(18));
    }

    return this.hasInfo;
  }

  @Override
  public final void select3() {
    // The old overlay engine is removed first so that addComponentsTo attaches one built from the
    // new style.
    ComponentManager.removeEngineFrom(this, OverlayEngine.TYPE_ID);
    // Only a modular ADD_ACCESSORY point gets SELECTED_MODULAR, and every other case uses
    // SELECTED.
    PoiStyle style = this.mode == PoiMode.ADD_ACCESSORY
        ? this.isModular
        ? PoiStyle.SELECTED_MODULAR
        : PoiStyle.SELECTED
        : PoiStyle.SELECTED;

    VeldeToData r =
        new VeldeToData(
            style, this.scale);
    Vec2 position = r.position;
    position.x = this.componentPosition.x;
    position.y = this.componentPosition.y;
    ComponentManager.addComponentsTo(this, r);
  }

  @Override
  public final void refreshComponent() {
    ComponentManager.removeEngineFrom(this, OverlayEngine.TYPE_ID);
    PoiStyle style;
    // SHADE gives the SHADE style and CONFIG gives ACCESSORY_CONFIG. ADD_ACCESSORY gives ADD or
    // ADD_MODULAR according to isModular.
    switch (this.mode) {
      case SHADE:
        style = PoiStyle.SHADE;
        break;
      case CONFIG:
        style = PoiStyle.ACCESSORY_CONFIG;
        break;
      default:
        style = this.isModular
            ? PoiStyle.ADD_MODULAR
            : PoiStyle.ADD;
        break;
    }

    // The overlay is rebuilt at the stored scale and the last projected screen position.
    VeldeToData r = new VeldeToData(style, this.scale);
    Vec2 position = r.position;
    position.x = this.componentPosition.x;
    position.y = this.componentPosition.y;

    ComponentManager.addComponentsTo(this, r);
  }

  @Override
  public final void setScale2(float scale) {
    // A point that does not follow the world always gets scale 0, which the base also applies as
    // alpha, so it stays hidden whatever scale is asked.
    if (this.followsWorld) {
      super.setScale2(scale);
    } else {
      super.setScale2(0.0f);
    }
  }

  @Override
  public final void setVisibility(PoiVisibility vis) {
    super.setVisibility(vis);
    // Re-applying the mode after the base call rebuilds the overlay for any state but POI_FOCUS,
    // even when the state did not change.
    this.setMode(this.mode);
  }

  @Override
  public final String toString() {
    return "ConfigPoint"
        + (this.copied ? "copied" : "")
        + " (anchorIds : "
        + this.anchorData.anchorIds
        + ", anchorNames : "
        + this.anchorNames
        + ")";
  }

  public final void setMode(PoiMode mode) {
    this.mode = mode;
    // While focused, the mode is stored but the selected look stays until the next refresh.
    if (this.visibility != PoiVisibility.POI_FOCUS) {
      this.refreshComponent();
    }
  }

  public final void updateVisibility(boolean refresh) {
    // Reset first, so any point other than a modular add point ends visible.
    this.visible = true;

    // A modular add point lying inside the box of another model is hidden.
    if (this.mode == PoiMode.ADD_ACCESSORY
        && this.isModular) {
      Vector32 position = this.getWorldPosition();

      // Boxes of the models collected from the parent are skipped, so only other models' boxes can
      // hide the point.
      InnerArray allModels = new InnerArray();
      this.getParentPoi().collectIfModel(allModels);

      Map boxMap =
          this.getParentPoi().getRoot().getLinkedBoxes();
      for (Map.Entry entry : (Set<Map.Entry>) boxMap.entrySet()) {
        if (allModels.contains(entry.getKey())) continue;

        Frustum worldBox = (Frustum) entry.getValue();
        if (worldBox.containsPoint(position)) {
          this.visible = false;
          break;
        }
      }
    }

    // Without refresh, only visible is updated.
    if (!refresh) return;

    OverlayComponent c =
        (OverlayComponent) this.getComponent(OverlayEngine.TYPE_ID);

    // With no overlay there is nothing to scale, so the call stops here.
    if (c == null) return;

    // The scale is 1 only when the point follows the world, isVisible is set, and either placement
    // is off on the parent or the box check left it visible. A modular point inside another box
    // with placement on gets 0.
    this.setScale2(
        this.followsWorld
            && this.isVisible
            && (!this.getParentPoi()
            .getPlacementState().enabled
            || this.visible)
            ? 1.0f
            : 0.0f);
  }
}
