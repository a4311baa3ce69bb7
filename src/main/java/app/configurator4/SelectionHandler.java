package app.configurator4;

import io.reactivex.rxjava3.functions.Consumer;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import state.StateStore;
import app.toolbox.ToolboxPresenter;
import app.toolbox.ToolboxType;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Arrays;

public final class SelectionHandler implements Consumer {
    public final ConfiguratorPresenter presenter;

    public SelectionHandler(ConfiguratorPresenter configuratorPresenter) {
        this.presenter = configuratorPresenter;
    }

    @Override
    public final void accept(Object obj) {
        collection.InnerArray selection = (collection.InnerArray) obj;
        Intrinsics.checkNotNullParameter(selection, "selection");
        ConfiguratorPresenter configuratorPresenter = this.presenter;
        StateStore projectState = configuratorPresenter.projectStateStore;
        ArrayList list = new ArrayList<>();
        // Only the first selection.size elements are copied, whatever the backing capacity is.
        int size = selection.size;
        for (int i = 0; i < size; i++) {
            Object item = selection.get(i);
            Intrinsics.checkNotNullExpressionValue(item, "get(...)");
            list.add(item);
        }
        // Panels are only reconsidered when applying the selection changed state.
        if (projectState.applySelection(list, true, false)) {
            // The configuration in focus changed: the toolbox and the furniture's buttons follow it.
            ((ModelEventHandler) projectState.eventHandler).applyConfiguration(projectState.configurationSelection.getSingleConfiguration());
            ArrayList panels = new ArrayList<>();
            StateStore projectState2 = configuratorPresenter.projectStateStore;
            Configuration configuration = projectState2.configurationSelection.getSingleConfiguration();
            ToolboxPresenter toolboxPresenter = configuratorPresenter.toolboxController;
            // An open configuration panel follows the newly selected configuration.
            if (configuration != null && toolboxPresenter.toolbox == ToolboxType.CONFIGURATION) {
                panels.add(ToolboxType.CONFIGURATION);
            }
            // Replacement mode additionally keeps the replace catalog.
            if (toolboxPresenter.toolbox == ToolboxType.CATALOG_REPLACE) {
                panels.add(ToolboxType.CATALOG_REPLACE);
            }
            // True when nothing is selected; the value is passed for both of the first two flags.
            boolean openConfigurationPanel = projectState2.configurationSelection.getSelectedConfigurations().isEmpty();
            ToolboxType[] elements = (ToolboxType[]) panels.toArray(new ToolboxType[0]);
            toolboxPresenter.checkOpenPanels(openConfigurationPanel, openConfigurationPanel, (ToolboxType[]) Arrays.copyOf(elements, elements.length));
        }
    }
}
