/*
 * Rx consumer that receives a list of targets, stores it in the chooser's state and then refreshes
 * the chooser's tabs. The targets are wrapped in ConfigurableTargets on the main controller's
 * chooser data, but only when both the controller and its data exist. The tabs are refreshed on
 * every call, with a pricing section only when enabled is false and the current tab has a config.
 */
package app.chooser.tools;

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container;

import app.configurator.ConfigurableTargets;
import app.configurator.ConfiguratorContract;
import app.configurator.ConfiguratorState;
import app.configurator4.SearchFilter;
import app.ui2.ChooserController;

import io.reactivex.rxjava3.functions.Consumer;
import java.util.List;

public final class TargetsConsumer implements Consumer {

    public final Chooser_Container chooser;

    public final boolean enabled;

    public TargetsConsumer(final Chooser_Container chooser, final boolean enabled) {
        this.chooser = chooser;
        this.enabled = enabled;
    }

    @Override
    public final void accept(final Object o) {
        final List targets = (List)o;
        final ConfiguratorContract mainController = this.chooser.getMainController();
        ConfiguratorState chooserData;
        if (mainController != null) {
            // The main controller is cast to ChooserController, so any other ConfiguratorContract
            // implementation fails here.
            chooserData = ((ChooserController)mainController).getChooserData();
        } else {
            chooserData = null;
        }
        if (chooserData != null) {
            chooserData.targetsHolder = new ConfigurableTargets(targets);
        }
        ConfiguratorState currentTabConfig;
        SearchFilter pricingSection;
        // enabled true forces a null pricing section, whatever the current tab holds.
        if (!this.enabled) {
            currentTabConfig = this.chooser.getCurrentTabConfig();
        }
        else {
            currentTabConfig = null;
        }
        if (currentTabConfig != null) {
            pricingSection = currentTabConfig.pricingSection;
        }
        else {
            pricingSection = null;
        }
        this.chooser.updateTabsFromState(pricingSection);
    }
}
