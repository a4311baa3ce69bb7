package bookmarks;

import kotlin.Unit;
import analytics2.AnalyticsRegistry;
import analytics2.ConfiguratorEvent;
import io.reactivex.rxjava3.functions.Function;
import com.talrerel.osmose.core.model.objects.server.Furniture;

/**
 * Sends the given analytics event for one furniture, then returns Unit as a unit result so it
 * can be used as a mapping step.
 */
public final class FurnitureBookmarkNotifier implements Function {
    public final ConfiguratorEvent event;

    public FurnitureBookmarkNotifier(ConfiguratorEvent event) {
        this.event = event;
    }

    @Override
    public Object apply(Object obj) {
        Furniture furniture = (Furniture) obj;
        AnalyticsRegistry.eventSender().trackFurnitureAction(this.event, furniture);
        return Unit.INSTANCE;
    }
}
