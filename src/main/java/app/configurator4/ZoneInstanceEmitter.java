/*
 * Emits one TargetGroup entry per zone, in list order, when subscribed as a Flowable source. Each
 * zone becomes a PartInstance whose targets come from the per-zone map in SHADE mode and from the
 * zone's own material ids otherwise. The instance is tied to the zone through a compatibility
 * holding compatibilityId and the zone id. Entries are numbered from 0; the stream completes after
 * the last zone unless cancelled, and any exception ends it with onError.
 */
package app.configurator4;

import io.reactivex.rxjava3.core.FlowableEmitter;

import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.Zone;
import app.picking.ApplyMode;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ZoneInstanceEmitter implements FlowableOnSubscribe {
    public final List zones;
    public final PlacementState info;
    public final Map partTargetsByZoneId;
    public final long compatibilityId;
    public final Configuration configuration;

    public ZoneInstanceEmitter(ArrayList zones, PlacementState info, Map partTargetsByZoneId, long compatibilityId, Configuration configuration) {
        this.zones = zones;
        this.info = info;
        this.partTargetsByZoneId = partTargetsByZoneId;
        this.compatibilityId = compatibilityId;
        this.configuration = configuration;
    }

    @Override
    public final void subscribe(FlowableEmitter emitter) {
        long compatibilityId = this.compatibilityId;
		List zones = this.zones;
		Intrinsics.checkNotNullParameter(zones, "$zones");
		PlacementState info = this.info;
		Intrinsics.checkNotNullParameter(info, "$info");
		Map partTargetsByZoneId = this.partTargetsByZoneId;
		Intrinsics.checkNotNullParameter(partTargetsByZoneId, "$partTargetsByZoneId");
		Configuration configuration = this.configuration;
		Intrinsics.checkNotNullParameter(configuration, "$configuration");
		Iterator it;
		long index;
		try {
			it = zones.iterator();
			index = 0;
		} catch (Exception e) {
			emitter.onError(e);
			return;
		}
		while (true) {
			try {
				// Cancellation is checked before completing and again after each zone is taken, so
				// nothing is emitted once the subscriber cancels.
				boolean hasNext = it.hasNext();
				FlowableEmitter disposable = emitter;
				if (!hasNext) {
					if (!disposable.isCancelled()) {
						emitter.onComplete();
						return;
					}
					return;
				}
				Zone zone = (Zone) it.next();
				if (disposable.isCancelled()) {
					return;
				}
				// In SHADE mode, a zone absent from the map gets null targets.
				List from = info.mode == ApplyMode.SHADE ? (List) partTargetsByZoneId.get(Long.valueOf(zone.id())) : PartInstance.PartTarget.from(zone.materialIds());
				PartInstance partInstance = PartInstance.from(null, new PartInstance.PartLocation(info.secondStamp, info.firstStamp, from), new PartInstance.PartCompatibility(compatibilityId, zone.id()));
				long nextIndex = index + 1;
				TargetGroup.Companion.getClass();
				Intrinsics.checkNotNull(partInstance);
				// The last flag is true only when info holds more than one shade: two shades give
				// true, one gives false. With three zones the entries get indices 0, 1 and 2, then
				// the stream completes.
				emitter.onNext(TargetGroup.createEntry(index, partInstance, configuration, zone, info.shades.size() > 1));
				index = nextIndex;
			} catch (Exception e) {
				emitter.onError(e);
				return;
			}
		}
	}
}
