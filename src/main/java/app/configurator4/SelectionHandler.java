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
            ArrayList panels = new ArrayList<>();
            StateStore projectState2 = configuratorPresenter.projectStateStore;
            Configuration configuration = projectState2.configurationHolder.getConfiguration();
            ToolboxPresenter toolboxPresenter = configuratorPresenter.toolboxController;
            if (toolboxPresenter.shouldOpenConfiguration(configuration)) {
                panels.add(ToolboxType.CONFIGURATION);
            }
            // Replacement mode additionally opens the replace catalog.
            if (projectState2.partChoice.isReplacement()) {
                panels.add(ToolboxType.CATALOG_REPLACE);
            }
            // True when no parts remain; the value is passed for both of the first two flags.
            boolean openConfigurationPanel = bg.b0_2.X(projectState2.configurationHolder.parts).isEmpty();
            ToolboxType[] elements = (ToolboxType[]) panels.toArray(new ToolboxType[0]);
            toolboxPresenter.checkOpenPanels(openConfigurationPanel, openConfigurationPanel, (ToolboxType[]) Arrays.copyOf(elements, elements.length));
        }
    }
}
