/*
 * Emits, on subscription, one target entry for each accessory location that the placement's
 * modifiable can override, and then completes. Each entry carries a part instance placed at the
 * placement's two stamps and target, made compatible with the container id and that location's id.
 */
package app.configurator4;

import app.configurator4.PlacementState;
import app.configurator4.TargetGroup;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import java.util.Collection;
import java.util.Collections;

/**
 * The app's sources of a placement's targets, merged into one class: kind picks what is emitted.
 * - 1: the accessory locations of the placement's modifiable (whose assembly has the given id):
 *   one TargetGroup per location, indexed from 0, then completion.
 */
public final class AccessoryTargetSource implements FlowableOnSubscribe<Object> {
    private final PlacementState info;
    private final long containerId;
    private final int kind;

    public AccessoryTargetSource(PlacementState info, long containerId, int kind) {
        this.info = info;
        this.containerId = containerId;
        this.kind = kind;
    }

    @Override
    public final void subscribe(FlowableEmitter<Object> emitter) {
        try {
            // If the modifiable is not a Modifiable, this cast throws, and the catch below turns
            // that into an error on the stream.
            Modifiable modifiable = (Modifiable) info.modifiable;
            Collection<AssemblyLocation> locations = modifiable.overridableTargets(Modifiable.ModifiableType.ACCESSORIES);
            long index = 0;
            for (AssemblyLocation location : locations) {
                // Cancellation is checked before each location, so no entries are built once
                // downstream cancels. Returning here also skips completion.
                if (emitter.isCancelled()) {
                    return;
                }
                PartInstance instance = PartInstance.from(null,
                        new PartInstance.PartLocation(info.secondStamp, info.firstStamp,
                                PartInstance.PartTarget.from(Collections.singletonList(location.targetAsString()))),
                        new PartInstance.PartCompatibility(containerId, location.id()));
                // Post-increment numbers the entries in order: the first location gets index 0,
                // the second gets 1.
                emitter.onNext(TargetGroup.createEntry(index++, instance, modifiable.configuration(), location, false));
            }
            if (!emitter.isCancelled()) {
                emitter.onComplete();
            }
        } catch (Exception e) {
            // Any exception from the cast, the target lookup or building an entry ends the stream
            // with that error.
            emitter.onError(e);
        }
    }
}
