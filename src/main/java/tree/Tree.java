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
 * Tree of NodePaths rooted at one slot node; anchored furniture splits it into separate paths.
 */
public final class Tree implements Iterable {
  public final NodePath root;

  public Tree(AccessorySlots accessorySlots) {
    // The root path has no parent.
    this.root = NodePath.ofRoot(accessorySlots);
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
    // Iteration returns NodePath objects, not AccessorySlots, so predicates and mappers receive
    // paths.
    return new PathIterator(this.root);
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
