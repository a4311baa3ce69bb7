/*
 * Caches loaded assets for one component, keyed by descriptor, and sends loads and unloads to the
 * owning engine's two asset caches. Sticky descriptors go to the mesh updater and the rest go to
 * the object updater. getOrCreate loads on a miss and stores the result, register stores a model's
 * mesh, and dispose frees every cached value and then unloads once per descriptor name.
 */
package app.components;

import app.descriptors.Descriptor;
import app.mesh.MeshSource;
import app.scene3d.ModelAsset;
import app.mesh.MeshBuffer;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import java.util.HashMap;
import java.util.Iterator;
import app.assets.api.LoadResult;

public final class ComponentCache implements Component {

    public final HashMap cache = new HashMap();
    /** The engine's accessory definitions, by accessory key: an entity registers its own there. */
    public HashMap<String, Object> definitions;

    public ComponentCache(ComponentUpdateSystem owner) {
        this.owner = owner;
        // Shares the engine's own map object, so entries put here are visible to the engine and to
        // every other cache it builds.
        this.definitions = owner.definitions;
    }

    @Override
    public final int getTypeId()
    {
      return ComponentUpdateSystem.TYPE_ID;
    };

    @Override
    public final void activate() {};

    public final void register(Descriptor k, ModelAsset v) {
        final MeshBuffer mesh = v.getMesh();
        // The key keeps k's name and sticky flag but swaps the type for MeshBuffer.
        Descriptor meshKey = new Descriptor(MeshBuffer.class, k.name, k.sticky);
        this.cache.put(meshKey, mesh);
    }

    @Override
    public final void dispose() {
        HashMap cache = this.cache;
        // Maps each name to one descriptor, so each name is unloaded only once; a value's own
        // descriptor replaces a key descriptor with the same name.
        HashMap removables = new HashMap();
        Iterator iterator = cache.keySet().iterator();

        while(iterator.hasNext()) {
            Descriptor d = (Descriptor)iterator.next();
            removables.put(d.name, d);
        }

        iterator = cache.values().iterator();

        while(iterator.hasNext()) {
            LoadResult r = (LoadResult)iterator.next();
            r.dispose();
            Descriptor d = r.getDescriptor();
            if (d != null) {
                removables.put(d.name, d);
            }
        }

        iterator = removables.values().iterator();

        while(iterator.hasNext()) {
            Descriptor descriptor = (Descriptor)iterator.next();
            ComponentUpdateSystem system = ComponentCache.this.owner;

            // Unloading uses the same sticky routing as loading in getOrCreate.
            if (descriptor.sticky) {
                system.meshUpdater.unload(descriptor);
            } else {
                system.objectUpdater.unload(descriptor);
            }
        }
    }

    public final <T> T getOrCreate(Class<T> type, Descriptor k) {
        HashMap cache = this.cache;
        LoadResult r;

        if (!cache.containsKey(k)) {
            ComponentUpdateSystem system = this.owner;

            // Sticky descriptors load through the SyncAssetCache mesh updater, and the others
            // through the AsyncAssetCache object updater.
            if (k.sticky) {
                r = system.meshUpdater.load(k);
            } else {
                r = system.objectUpdater.load(k);
            }

            // When a mesh is requested and the loaded result can supply one, the mesh is stored
            // and returned in place of the result.
            if (type == MeshBuffer.class && r instanceof MeshSource) {
                r = ((MeshSource)r).getMesh();
            }

            // Stored under a descriptor rebuilt from the requested type, with k's name and sticky
            // flag.
            cache.put(new Descriptor(type, k.name, k.sticky), r);
        } else {
            r = (LoadResult)cache.get(k);
        }

        // Unchecked cast, so the caller's type must match what was loaded or stored.
        return (T) r;
    }

    @Override
    public final void release()
    {};

    public final ComponentUpdateSystem owner;
}
