/*
 * Walks an AccessorySlots and only those descendants reached through unanchored children. An
 * anchored child is not queued, so neither it nor anything below it is returned. The order is
 * breadth-first, since pop takes from the head and children are added at the tail.
 */
package tree;

import java.util.ArrayDeque;
import java.util.Iterator;

import app.scene3.LinkedFurniture;

public final class ReachableNodesIterator implements Iterator {
  public final ArrayDeque stack = new ArrayDeque();

  public ReachableNodesIterator(AccessorySlots accessorySlots) {
    this.stack.add(accessorySlots);
  }

  public static boolean isUnanchored(AccessorySlots slots) {
    // Needs scene to be a LinkedFurniture, or the cast throws.
    return !((LinkedFurniture) slots.scene).anchored;
  }

  @Override
  public final boolean hasNext() {
    return !this.stack.isEmpty();
  }

  @Override
  public Object next() {
    ArrayDeque arrayDeque = this.stack;
    AccessorySlots slots = (AccessorySlots) arrayDeque.pop();
    Iterator it = slots.children().iterator();
    while (it.hasNext()) {
      Object next = it.next();
      if (isUnanchored((AccessorySlots) next)) {
        arrayDeque.add((AccessorySlots) next);
      }
    }
    return slots;
  }
}
