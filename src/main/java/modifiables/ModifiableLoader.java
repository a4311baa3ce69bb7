/*
 * Copies a ModifiableRequest into a LoadRequest and hands it to LoaderRunner, which groups the
 * parts by container and caches each target it reads.
 */
package modifiables;

import loader.LoadRequest;
import loader.LoaderRunner;

/**
 * Loads the targets of a ModifiableRequest the way LoaderRunner does for accessories.
 */
public final class ModifiableLoader {
    private ModifiableLoader() {
    }

    public static void load(ModifiableRequest request) {
        LoadRequest load = new LoadRequest();
        load.cache = request.cache;
        load.accessorizables = request.items;
        load.catalog = request.catalog;
        load.modifiableType = request.modifiableType;
        load.listener = request.filter;
        load.callback = request.callback;
        load.combiner = request.reader;
        // keyExtractor must read a row's container id, because LoaderRunner finds the parts by it;
        // swapped readers would match no parts.
        load.primaryTransform = request.keyExtractor;
        load.secondaryTransform = request.consumer;
        LoaderRunner.run(load);
    }
}
