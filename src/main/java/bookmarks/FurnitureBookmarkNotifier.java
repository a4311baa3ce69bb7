package bookmarks;

import ag.m0_2;
import analytics2.AnalyticsRegistry;
import analytics2.ConfiguratorEvent;
import cf.n_2;
import com.talrerel.osmose.core.model.objects.server.Furniture;

/**
 * Sends the given analytics event for one furniture, then returns m0_2.a as a unit result so it
 * can be used as a mapping step.
 */
public final class FurnitureBookmarkNotifier implements n_2 {
    public final ConfiguratorEvent event;

    public FurnitureBookmarkNotifier(ConfiguratorEvent event) {
        this.event = event;
    }

    @Override
    public Object apply(Object obj) {
        Furniture furniture = (Furniture) obj;
        AnalyticsRegistry.eventSender().send(this.event, furniture);
        return m0_2.a;
    }
}
