/*
 * Screen presenter that also listens for shade search events.
 */
package app.configurator;

import com.talrerel.osmose.android.adapters.ShadeSearchListener;

public interface ConfiguratorContract extends ScreenPresenter, ShadeSearchListener {
}
