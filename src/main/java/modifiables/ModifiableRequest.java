package modifiables;

import app.callbacks.Combiner;
import app.callbacks.Transform1;
import app.http.plugins.LruCache;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.objects.server.Catalog;

import java.util.Collection;

/**
 * The shade side of loader.LoadRequest (ColorLoader): parts, catalog, target query (filter),
 * link query (callback), row reader and key readers.
 */
public final class ModifiableRequest {
    public LruCache cache;
    public Collection items;
    public Catalog catalog;
    public Modifiable.ModifiableType modifiableType;
    public Transform1 filter;
    public Transform1 callback;
    public Combiner reader;
    public Transform1 keyExtractor;
    public Transform1 consumer;
}
