/*
 * Holds the selected composites, a parallel list of their model ids, an orientation and a type
 * mask. Every method that changes the ids emits the id list, under a lock on the set, through the
 * static EMPTY_SET subject shared by all sets. clear resets the orientation to floor and the mask
 * to 7. setSelection replaces everything with one object and takes its orientation.
 */
package app.selection;

import app.observable.BehaviorSubject;

import app.scene3.CompositeObj;

import collection.InnerArray;

import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;

import java.util.Iterator;

public final class SelectionSet implements Iterable {

  /**
   * Created with an empty id list; each emission passes the emitting set's own ids array.
   */
  public static final BehaviorSubject EMPTY_SET =
      new BehaviorSubject(new InnerArray<Long>(), true);

  public final InnerArray<CompositeObj> items;

  public final InnerArray<Long> ids;

  // Bitwise AND of the selected items' type codes; 7 when nothing is selected.
  public int orientationMask;

  public Model3D.Orientation orientation;

  public SelectionSet() {
    super();
    this.items = new InnerArray<>();
    this.ids = new InnerArray<>();
    this.orientation = Model3D.Orientation.floor;
    this.orientationMask = 7;
  }

  /**
   * Compares by reference only; equals is not consulted.
   */
  public static boolean isDifferentObject(
      final CompositeObj current, final CompositeObj candidate) {
    return differs(current, candidate);
  }

  private static boolean differs(final CompositeObj current, final CompositeObj candidate) {
    return candidate != current;
  }

  public final void clear() {
    this.items.clear();
    synchronized (this) {
      this.ids.clear();
      EMPTY_SET.emit(this.ids);
    }

    recomputeOrientationMask();
    this.orientation = Model3D.Orientation.floor;
  }

  /**
   * Starts from 7 and ANDs in each item's typeCode, so only the bits that every item shares
   * survive. Example: type codes 3 and 5 give 7 & 3 & 5 = 1.
   */
  public final void recomputeOrientationMask() {
    this.orientationMask = 7;
    for (final CompositeObj item : this.items) {
      this.orientationMask &= item.typeCode;
    }
  }

  public final boolean isNotEmpty() {
    return !this.items.isEmpty();
  }

  @Override
  public final Iterator iterator() {
    return this.items.iterator();
  }

  public final void setSelection(final CompositeObj source) {
    this.orientation = source.getOrientation();
    synchronized (this) {
      this.items.clear();
      this.items.add(source);
      this.ids.clear();
      this.ids.add(source.modelId);
      EMPTY_SET.emit(this.ids);
    }

    recomputeOrientationMask();
  }
}
