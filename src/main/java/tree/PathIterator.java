/*
 * Yields the NodePaths of a tree in breadth-first order, starting with the given root path. For
 * each popped path it scans every node of that path's unanchored group for anchored children and
 * queues a new NodePath for each one, with the popped path as its parent. For example, a root with
 * unanchored child A, where A holds anchored child B, gives the root path first and then a path
 * for B whose parent is the root path.
 */
package tree;

import collection.InnerArray;
import collection.InnerArrayIterator;

import java.util.ArrayDeque;
import java.util.Iterator;

import app.scene3.LinkedFurniture;

public final class PathIterator implements Iterator {
  public final ArrayDeque stack = new ArrayDeque();

  public PathIterator(NodePath root) {
    this.stack.add(root);
  }

  /**
   * Appends the anchored children of slots to the given array and returns that same array, so
   * calls can build up results in one collection.
   */
  public static InnerArray collectAnchoredChildren(InnerArray arrayCollection, AccessorySlots slots) {
    Iterator it = slots.children().iterator();
    while (it.hasNext()) {
      AccessorySlots child = (AccessorySlots) it.next();
      if (isAnchored(child)) {
        arrayCollection.add(child);
      }
    }
    return arrayCollection;
  }

  public static boolean isAnchored(AccessorySlots slots) {
    return ((LinkedFurniture) slots.scene).anchored;
  }

  @Override
  public final boolean hasNext() {
    return !this.stack.isEmpty();
  }

  @Override
  public Object next() {
    ArrayDeque arrayDeque = this.stack;
    NodePath path = (NodePath) arrayDeque.pop();
    // Collects anchored children across all nodes of the path's group, not just its top node.
    InnerArray anchoredChildren = new InnerArray();
    Iterator it = path.iterator();
    while (it.hasNext()) {
      anchoredChildren = collectAnchoredChildren(anchoredChildren, (AccessorySlots) it.next());
    }
    InnerArrayIterator arrayIterator = anchoredChildren.iterator();
    while (arrayIterator.hasNext()) {
      AccessorySlots child = (AccessorySlots) arrayIterator.next();
      // Linking the new path to the popped one keeps the chain back to the root.
      arrayDeque.add(new NodePath(path, child));
    }
    return path;
  }
}
