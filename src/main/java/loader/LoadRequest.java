package loader;

import app.callbacks.Combiner;
import app.callbacks.Transform1;
import app.http.plugins.LruCache;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.objects.server.Catalog;

import java.util.Collection;

/**
 * What LoaderRunner needs to give parts their targets of one kind (accessory locations or shade
 * zones): the parts, their catalog, the query of the target rows of their containers (listener:
 * container ids -> cursor, one row per container and target), the query of the link rows
 * (callback: container ids -> cursor of container, target, item), the row reader (combiner: row,
 * catalog -> target) and the two readers of a row's key (container id, target id).
 */
public final class LoadRequest {
    public LruCache cache;
    public Collection accessorizables;
    public Catalog catalog;
    public Modifiable.ModifiableType modifiableType;
    public Transform1 listener;
    public Transform1 callback;
    public Combiner combiner;
    public Transform1 primaryTransform;
    public Transform1 secondaryTransform;
}
