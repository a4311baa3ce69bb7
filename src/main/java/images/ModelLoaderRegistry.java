package images;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import app.error.EncoderNotFoundException;
import pool.FactoryPool;
import util.Preconditions;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Contains all registered factories and builds {@link ModelLoader ModelLoaders} from them.
 */
public final class ModelLoaderRegistry {

  public static final MultiModelLoaderFactory EMPTY_FACTORY = new MultiModelLoaderFactory();
  public static final EmptyModelLoader EMPTY_LOADER = new EmptyModelLoader();

  /**
   * Registration order is the order in which matching loaders are built and combined.
   */
  public final ArrayList entries = new ArrayList<>();
  /**
   * Entries whose loader is being built further up the current call stack. The lock is reentrant,
   * so a factory may call back into this registry on the same thread.
   */
  public final HashSet handlingEntries = new HashSet<>();
  public final Pools.Pool pool;
  public final MultiModelLoaderFactory multiModelFactory;

  public ModelLoaderRegistry(@NonNull FactoryPool pool) {
    this.pool = pool;
    multiModelFactory = EMPTY_FACTORY;
  }

  /**
   * Adds the given factory to the end of the current list of factories, so it will be used last.
   *
   * @param modelClass The model class.
   * @param dataClass  The data class.
   * @param factory    The factory to add.
   */
  public synchronized void register(@NonNull Class modelClass,
      @NonNull Class dataClass,
      @NonNull ModelLoaderFactory factory) {
    FactoryEntry entry = new FactoryEntry(modelClass, dataClass, factory);
    // Appending at the end means earlier registrations keep priority.
    entries.add(entries.size(), entry);
  }

  @NonNull
  public synchronized ArrayList buildLoaders(@NonNull Class modelClass) {
    try {
      ArrayList loaders = new ArrayList<>();
      for (FactoryEntry entry : (ArrayList<FactoryEntry>) entries) {
        // Avoid stack overflow recursively creating model loaders by only creating loaders in
        // recursive requests if the exact model loader is not being built.
        if (handlingEntries.contains(entry)) {
          continue;
        }
        // An entry matches when its model class is the requested class or a supertype of it.
        if (entry.modelClass.isAssignableFrom(modelClass)) {
          handlingEntries.add(entry);
          loaders.add(build(entry));
          handlingEntries.remove(entry);
        }
      }
      return loaders;
    } catch (Throwable t) {
      // A failed build would otherwise leave entries marked as in progress, and every later
      // request would skip them.
      handlingEntries.clear();
      throw t;
    }
  }

  @NonNull
  public synchronized ModelLoader buildModelLoader(
      @NonNull Class modelClass, @NonNull Class dataClass) {
    try {
      ArrayList loaders = new ArrayList<>();
      boolean ignoredAnyEntries = false;
      for (FactoryEntry entry : (ArrayList<FactoryEntry>) entries) {
        // Avoid stack overflow recursively creating model loaders by only creating loaders in
        // recursive requests if the exact model loader is not being built.
        if (handlingEntries.contains(entry)) {
          // Records that a match may have been skipped. This lets a recursive request get an empty
          // loader instead of an exception.
          ignoredAnyEntries = true;
          continue;
        }
        if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
          handlingEntries.add(entry);
          loaders.add(build(entry));
          handlingEntries.remove(entry);
        }
      }
      // Several matches are combined into one loader that shares the pool.
      if (loaders.size() > 1) {
        return new MultiModelLoader(loaders, pool);
      } else if (loaders.size() == 1) {
        return (ModelLoader) loaders.get(0);
      } else {
        if (ignoredAnyEntries) {
          return (ModelLoader) EMPTY_LOADER;
        } else {
          throw new EncoderNotFoundException(
              "Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass, 0);
        }
      }
    } catch (Throwable t) {
      handlingEntries.clear();
      throw t;
    }
  }

  @NonNull
  public ModelLoader build(@NonNull FactoryEntry entry) {
    ModelLoader loader = entry.factory.build(this);
    // A factory that returns null fails here instead of inside a later load.
    Preconditions.checkNotNull(loader);
    return loader;
  }

  @NonNull
  public synchronized ArrayList getDataClasses(@NonNull Class modelClass) {
    ArrayList dataClasses = new ArrayList<>();
    for (FactoryEntry entry : (ArrayList<FactoryEntry>) entries) {
      // Each data class is listed once, in the order of its first matching registration.
      if (!dataClasses.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
        dataClasses.add(entry.dataClass);
      }
    }
    return dataClasses;
  }

  @NonNull
  public ArrayList removeInputStreamEntries() {
    ArrayList factories = new ArrayList<>();
    synchronized (this) {
      Iterator entryIterator = entries.iterator();
      while (entryIterator.hasNext()) {
        FactoryEntry entry = (FactoryEntry) entryIterator.next();
        // Matches entries whose model class is StreamModel or a supertype, and whose data class is
        // InputStream or a supertype.
        if (entry.modelClass.isAssignableFrom(StreamModel.class)
            && entry.dataClass.isAssignableFrom(InputStream.class)) {
          entryIterator.remove();
          factories.add(entry.factory);
        }
      }
    }
    return factories;
  }

  /**
   * Removes the registered StreamModel to InputStream factories and registers the given one
   * in their place.
   *
   * @param factory The factory to add.
   * @return List of removed InputStream Factories.
   */
  @NonNull
  public synchronized ArrayList replaceInputStreamFactory(
      @NonNull ModelLoaderFactory factory) {
    // The lock is reentrant and already held, so the removal and the new registration happen
    // together for other callers.
    ArrayList old = removeInputStreamEntries();
    register(StreamModel.class, InputStream.class, factory);
    return old;
  }
}
