package app.configurator;

import com.talrerel.osmose.android.adapters.SectionAdapterListener;

/**
 * Presenter contract that also listens to section adapter events.
 */
public interface ConfiguratorContract extends ScreenPresenter, SectionAdapterListener {
}
