/*
 * Wraps a root AccessorySlots in a tree of NodePaths. Iterating it yields the root path first,
 * whether or not the root is anchored. After that it yields one path for each anchored node found
 * below, through PathIterator. The Traversable queries run over those paths, not over individual
 * slots.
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

public final class Tree implements Traversable {
  public final NodePath root;

  public Tree(AccessorySlots accessorySlots) {
    // The root path has a null parent, which marks the top of every parent chain.
    this.root = NodePath.ofRoot(accessorySlots);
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
    // Each call starts a new walk from the root, so iterators made by separate calls do not share
    // progress.
    return new PathIterator(this.root);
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
