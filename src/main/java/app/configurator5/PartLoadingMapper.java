/*
 * Rx mapping step run once the parts for an add request are loaded. It registers the parts against
 * the current configuration selection and marks each as displayed in the working configuration. It
 * announces parts not seen before and switches the model to LOADING_PART_DATA. It then returns a
 * Single that prepares their models while reporting download progress. cachedParts is the set
 * passed in by the caller and is added to here, so a part gets WILL_LOAD_FROM_CACHE only the first
 * time it is seen.
 */
package app.configurator5;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import app.configurator2.AddPartAction;
import app.configurator4.ConfiguratorPresenter;
import app.export.DownloadExecutors;
import app.export.DownloadQueue;
import app.export.PreparedDownloadSizeMapper;
import app.export.ProgressReporter;
import app.loading.PartListEvent;
import state.StateStore;
import app.loading.ConfigurationSelection;
import app.message.ErrorMapper;
import kotlin.Pair;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PartLoadingMapper implements Function {
    public final Set cachedParts;
    public final ConfiguratorModel controller;

    public final ConfiguratorPresenter loader;
    public final BasePart part;
    public final AddPartAction request;

    public PartLoadingMapper(ConfiguratorPresenter loader, LinkedHashSet cachedParts, AddPartAction request, BasePart part, ConfiguratorModel controller) {
        this.loader = loader;
        this.cachedParts = cachedParts;
        this.request = request;
        this.part = part;
        this.controller = controller;
    }

    @Override
    public Object apply(Object loadedParts) {
        List parts = (List) loadedParts;
        ErrorMapper mapper = ErrorMapper.INSTANCE;
        ConfiguratorPresenter presenter = this.loader;
        ConfigurationSelection targetState = presenter.projectStateStore.configurationSelection;
        Intrinsics.checkNotNull(parts);
        mapper.getClass();
        Intrinsics.checkNotNullParameter(targetState, "targetState");
        ErrorMapper.register(new Pair(targetState, parts));

        StateStore projectState = presenter.projectStateStore;
        AddPartAction request = this.request;

        Iterator iterator = parts.iterator();
        while (iterator.hasNext()) {
            BasePart current = (BasePart) iterator.next();
            Set cached = this.cachedParts;
            // Only parts missing from cachedParts raise the event and are added to it, yet every
            // part, cached or not, is stored as displayed.
            if (!cached.contains(current)) {
                projectState.notifyPart(PartListEvent.WILL_LOAD_FROM_CACHE, request.original, current, request.chooserItem);
                cached.add(current);
            }
            request.working.storeDisplayedPart(current, true);
        }

        // With no single part given, one ADDED event covers the whole request after the loop.
        if (this.part == null) {
            projectState.notifyParts(PartListEvent.ADDED, request.original, request.chooserItem);
        }

        DisplayState loadState = DisplayState.LOADING_PART_DATA;
        ConfiguratorModel model = this.controller;
        // Set before preparation starts, so the model is already in the part-data phase while
        // models download.
        model.displayState = loadState;

        DownloadExecutors queueCompanion = DownloadQueue.companion;

        // The listener ties progress reports to this request's configuration and chooser item.
        ProgressReporter reporter = new ProgressReporter(new ProgressListener(presenter, request));
        Single preparedData = model.preparePartModels(parts, request.working);
        queueCompanion.getClass();
        Intrinsics.checkNotNullParameter(preparedData, "preparedData");
        PreparedDownloadSizeMapper consumer = new PreparedDownloadSizeMapper(reporter);
        // The prepared models flow through PreparedDownloadSizeMapper together with the reporter,
        // and the resulting Single becomes this step's output.
        return preparedData.flatMap(consumer);
    }
}
