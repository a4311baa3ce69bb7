package tree;

import iteration.FilteredIterable;
import iteration.Iterable;
import iteration.IterableSearch;
import iteration.MappedIterable;
import app.events.Mapper;
import iteration.Predicate;
import iteration.Reducer;
import iteration.Reductions;

import java.util.Iterator;

/**
 * A group of nodes linked by unanchored children, with a link to the path it hangs from; null
 * parent means the root.
 */
public final class NodePath implements Iterable {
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
  public final boolean any(Predicate predicate) {
    return IterableSearch.find(predicate, this) != null;
  }

  @Override
  public final boolean contains(Object obj) {
    return IterableSearch.contains(this, obj);
  }

  @Override
  public final Iterable filter(Predicate predicate) {
    return new FilteredIterable(predicate, this);
  }

  @Override
  public final Object first(Predicate predicate) {
    return IterableSearch.find(predicate, this);
  }

  @Override
  public final Iterator iterator() {
    // Iterating yields every node reachable from node through unanchored children, node included.
    return new ReachableNodesIterator(this.node);
  }

  @Override
  public final Iterable map(Mapper mapper) {
    return new MappedIterable(mapper, this);
  }

  @Override
  public final Object reduce(Reducer reducer, Object obj) {
    return Reductions.reduce(this, reducer, obj);
  }
}
