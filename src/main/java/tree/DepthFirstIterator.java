/*
 * Walks an AccessorySlots and all of its descendants through children. pop takes from the head of
 * the deque while children are added at the tail, so nodes come out in breadth-first order,
 * parents before their children. No visited set is kept, so a node is returned once for each slot
 * that reaches it.
 */
package tree;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class DepthFirstIterator implements Iterator {
  public final ArrayDeque stack = new ArrayDeque();

  public DepthFirstIterator(AccessorySlots accessorySlots) {
    this.stack.add(accessorySlots);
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
    // the filtered children (the occupied slots) are queued
    while (it.hasNext()) {
      arrayDeque.add((AccessorySlots) it.next());
    }
    return slots;
  }
}
