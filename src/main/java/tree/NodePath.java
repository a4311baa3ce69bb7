/*
 * Links one AccessorySlots node to the path it was found under, so following parent leads back to
 * the root path. Iterating a NodePath does not follow that chain. It yields node and then the
 * descendants reachable through unanchored children only, so each anchored child and its subtree
 * are left out. The Traversable queries work over that same set of nodes.
 */
package tree;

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

public final class NodePath implements Traversable {
  /**
   * Null only for a path made by ofRoot; PathIterator sets it to the path under which node was
   * found.
   */
  public final NodePath parent;
  public final AccessorySlots node;

  public NodePath(NodePath parent, AccessorySlots node) {
    this.node = node;
    this.parent = parent;
  }

  public static NodePath ofRoot(AccessorySlots node) {
    return new NodePath(null, node);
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

  @Override
  public final Iterator iterator() {
    // Covers only this node's unanchored group, never the parent paths.
    return new ReachableNodesIterator(this.node);
  }

  @Override
  public final Traversable map(Mapper mapper) {
    return new MappedIterable(mapper, this);
  }

  @Override
  public final Object reduce(Reducer reducer, Object obj) {
    return Reductions.reduce(this, reducer, obj);
  }
}
