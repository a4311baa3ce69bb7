package loader;

import app.datalayer.factory.DatabaseCursor;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.objects.server.BaseTarget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives parts the targets of their container (the assembly's locations or the dressing's zones)
 * with the container's settings, each target read once per container and kept in the request's cache.
 */
public final class LoaderRunner {
    private LoaderRunner() {
    }

    public static void run(LoadRequest request) {
        Map<Long, List<Modifiable>> byContainer = new LinkedHashMap<>();
        for (Object each : request.accessorizables) {
            Modifiable part = (Modifiable) each;
            Long containerId = part == null ? null : part.containerId(request.modifiableType);
            if (containerId == null) continue;
            List<Modifiable> parts = byContainer.get(containerId);
            if (parts == null) byContainer.put(containerId, parts = new ArrayList<>());
            parts.add(part);
        }
        if (byContainer.isEmpty()) return;
        try (DatabaseCursor rows = (DatabaseCursor) request.listener.call(byContainer.keySet())) {
            while (rows.moveToNext()) {
                Object containerId = request.primaryTransform.call(rows);
                Object targetId = request.secondaryTransform.call(rows);
                String key = containerId + ":" + targetId;
                BaseTarget target = (BaseTarget) request.cache.get(key);
                if (target == null) {
                    target = (BaseTarget) request.combiner.apply(rows, request.catalog);
                    request.cache.put(key, target);
                }
                List<Modifiable> parts = byContainer.get(containerId);
                if (parts == null) continue;
                for (Modifiable part : parts) {
                    // Each part gets its own copy, as parts change their targets' state.
                    part.saveTarget(request.modifiableType, target, true);
                }
            }
        }
    }
}
