/*
 * Consumer of a project id. It notifies every pending RefreshListener in the controller's
 * registry, then passes the id to the project tracker if components are enabled.
 */
package app.ui2;

import java.util.HashSet;

import app.configurator.RefreshListener;

import components.ComponentsBase;
import app.core.AppComponents;
import io.reactivex.rxjava3.functions.Consumer;
import services.ServiceRegistry;

public final class ProjectIdConsumer implements Consumer {
    public final ProjectListController controller;

    public ProjectIdConsumer(ProjectListController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object o) {
        // Any Number is accepted. longValue truncates fractions, so 3.9 becomes 3.
        long longValue = ((Number) o).longValue();
        // pending is a plain HashSet being iterated, so listeners must not add to it or remove
        // from it inside onRefresh.
        for (RefreshListener listener : (HashSet<RefreshListener>) ProjectListController.getListenerRegistry(controller).pending) {
            listener.onRefresh();
        }
        // AppComponents.get() is cast twice here, so it must be both a ComponentsBase and a
        // ServiceRegistry.
        if (((ComponentsBase) AppComponents.get()).enabled) {
            ((ServiceRegistry) AppComponents.get()).projectTracker.track(longValue);
        }
    }
}
