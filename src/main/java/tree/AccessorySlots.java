/*
 * Models a fixed number of accessory slots belonging to one scene object; each slot is empty
 * (null) or holds a child AccessorySlots, so the slots form a tree. Iterating an instance yields
 * it and then every node reachable through occupied slots, with a queue order that visits nearer
 * nodes first. The Traversable queries (any, first, filter, map, reduce) all go through that
 * iterator. removeChild empties a slot and returns the config point tied to the removed child to
 * its add-accessory state.
 */
package tree;

import app.ui2.CallbackDispatcher;

import collection.InnerArray;

import config.GlobalFlags;

import app.dimension2.SwitchingFunction;

import iteration.BodyFilter;
import iteration.Traversable;
import iteration.Finder;
import iteration.Queries;
import iteration.MappedIterable;
import app.events.Mapper;
import iteration.Condition;
import iteration.Reducer;
import iteration.Reductions;

import java.util.Iterator;

import app.poi.ConfigPoint;
import app.poi.PoiMode;

import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;

public final class AccessorySlots implements Traversable {
  public final CompositeObj scene;
  /**
   * Its size never changes after construction; index access is valid for 0 to size minus one.
   */
  public final InnerArray slots;

  public AccessorySlots(CompositeObj compositeObj, int size) {
    this.scene = compositeObj;
    this.slots = new InnerArray(size);
    // Pre-filled with nulls so that get and set work on any index below size right away; for
    // example, size 3 gives [null, null, null].
    for (int i2 = 0; i2 < size; i2++) {
      this.slots.add(null);
    }
  }

  public static boolean isPresent(AccessorySlots slots) {
    return slots != null;
  }

  @Override
  public final boolean any(Condition predicate) {
    return Finder.findFirst(predicate, this) != null;
  }

  @Override
  public final boolean contains(Object obj) {
    return Queries.contains(this, obj);
  }

  @Override
  public final Traversable filter(Condition predicate) {
    return new BodyFilter(predicate, this);
  }

  @Override
  public final Object first(Condition predicate) {
    return Finder.findFirst(predicate, this);
  }

  /**
   * Gives a filtered view over the slots; the iterators in this package take their children from
   * it and cast each element to AccessorySlots.
   */
  public final BodyFilter children() {
    SwitchingFunction predicate = new SwitchingFunction(26);
    InnerArray arrayCollection = this.slots;
    return new BodyFilter(predicate, arrayCollection);
  }

  @Override
  public final Iterator iterator() {
    // The walk starts at this node, so the first element is always this instance.
    return new DepthFirstIterator(this);
  }

  @Override
  public final Traversable map(Mapper mapper) {
    return new MappedIterable(mapper, this);
  }

  @Override
  public final Object reduce(Reducer reducer, Object obj) {
    return Reductions.reduce(this, reducer, obj);
  }

  /**
   * The slot is cleared before the point lookup, and an empty slot is only cleared. The point is
   * looked up among the scene's points with a CallbackDispatcher built for the removed child, and
   * it is reset only when one is found.
   */
  public final void removeChild(int index) {
    InnerArray arrayCollection = this.slots;
    AccessorySlots child = (AccessorySlots) arrayCollection.get(index);
    arrayCollection.set(index, null);
    if (child != null) {
      InnerArray points = this.scene.collectPoints();
      ConfigPoint configPoint = (ConfigPoint) Finder.findFirst(new CallbackDispatcher(child, 10), points);
      if (configPoint != null) {
        configPoint.linkedConfig = null;
        // When keepPointPositions is on, the point stays where it is instead of going back to its
        // base position.
        if (!GlobalFlags.keepPointPositions) {
          configPoint.setPosition(configPoint.basePosition, false);
        }
        configPoint.setMode(PoiMode.ADD_ACCESSORY);
        configPoint.followsWorld = true;
      }
    }
  }

  /**
   * Needs scene to be a LinkedFurniture, or the cast throws; true when the point's anchor ids
   * contain that furniture's label.
   */
  public static boolean acceptsPoint(AccessorySlots slots, ConfigPoint configPoint) {
    return configPoint.anchorData.anchorIds.contains(((LinkedFurniture) slots.scene).label);
  }
}
