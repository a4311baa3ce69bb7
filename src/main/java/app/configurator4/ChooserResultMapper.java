/*
 * Writes the shade search output's category ids into the incoming result's selection and, when the
 * helpers are initialized, builds loading-time metric lines from two timers for the analytics
 * callback. Each timer adds its section only when it holds a mark for every constant of its step
 * enum. The texture timer's marks are cleared at the end, so a later call needs a fresh full set.
 */
package app.configurator4;

import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch;
import app.loading2.LoadStep;
import app.loading2.ModelPriority;
import app.loading2.TexturePriority;
import app.storage.LoadPhase;
import com.bumptech.glide.AppHelpers;
import io.reactivex.rxjava3.functions.Function;
import metrics.MetricLineBuilder;
import lambdas.Callback;
import lombok.RequiredArgsConstructor;
import timing.AssetDescriptor2;
import kotlin.collections.CollectionsKt;
import java.util.Map;

/**
 * Sets the category ids of the shade search output on the chooser result.
 *
 * <ul>
 *   <li>Without categories, the selection is a list holding only {@code -1L}.
 *   <li>When {@link AppHelpers#initialized} is set, the configuration and parts loading times are
 *       collected and handed to {@link AppHelpers#analytics}.
 * </ul>
 */
@RequiredArgsConstructor
public final class ChooserResultMapper implements Function {
    @Override
    public Object apply(Object o1) {
        // Any input that is not a SearchResult fails here with a ClassCastException before
        // anything is changed.
        final SearchResult result = (SearchResult) o1;

        final ShadeSearch.ShadeSearchOutput currentSearchOutput = output;
        // The same false flag goes to both calls, so the ids read are the ones the check looked
        // at.
        result.selection =
                currentSearchOutput.hasCategories(false) ? currentSearchOutput
                        .categoryIds(false) : CollectionsKt.listOf(-1L);

        if (AppHelpers.initialized)
        {
            LoadPhase step = LoadPhase.DB_LOAD_END;
            // Marking the end of the parts database load before the hasAll check lets this call
            // complete the phase set itself when the other marks already exist.
            TexturePriority.timer.mark(step);
            final MetricLineBuilder min = new MetricLineBuilder();

            final AssetDescriptor2 priority = ModelPriority.timer;
            if (priority.hasAll(LoadStep.values()))
            {
                final LoadStep loadTime = LoadStep.MODEL3D_LOAD_END;
                final long fullTimeDiff = priority.elapsed(LoadStep.DB_LOAD_START, loadTime);
                final long dbLoadTime = priority.elapsed(LoadStep.DB_LOAD_START, LoadStep.DB_LOAD_END);
                final long prepareTime = priority.elapsed(LoadStep.MODEL3D_PREPARATION_START,
                        LoadStep.MODEL3D_PREPARATION_END);
                final long loadTimeDiff3d = priority.elapsed(LoadStep.MODEL3D_LOAD_START, loadTime);

                MetricLineBuilder.addHeader(min, "Configuration loading times", null, 2, null);
                // Each line shows the long from elapsed followed by " ms", so a value of 250
                // becomes "250 ms".
                min.addLine("From database :",
                        new StringBuilder().append(dbLoadTime).append(" ms").toString()
                );
                min.addLine("Prepared for 3D :", new StringBuilder().append(prepareTime).append(" ms")
                        .toString()
                );
                min.addLine("Loaded in 3D :",
                        new StringBuilder().append(loadTimeDiff3d).append(" ms").toString()
                );
                min.addLine("Fully loaded :",
                        new StringBuilder().append(fullTimeDiff).append(" ms").toString()
                );
            }

            final AssetDescriptor2 texturesPriority = TexturePriority.timer;
            if (texturesPriority.hasAll(LoadPhase.values()))
            {
                final LoadPhase phase = LoadPhase.DB_LOAD_START;
                LoadPhase end = LoadPhase.DB_LOAD_END;
                final long dbLoadTime = texturesPriority.elapsed(phase, end);
                MetricLineBuilder.addHeader(min, "Parts loading times", null, 2, null);
                min.addLine("From database :",
                        new StringBuilder().append(dbLoadTime).append(" ms").toString()
                );
            }
            // The callback receives the builder even when neither section was added. Without a
            // callback the lines are dropped, yet the texture marks are still cleared afterwards.
            final Callback analytics = AppHelpers.analytics;
            if (analytics != null)
            {
                analytics.invoke(min);
            }
            ((Map) texturesPriority.marks).clear();
        }
        // The same result object is returned, now carrying the new selection.
        return result;
    }

    /**
     * The shade search output whose category ids are applied.
     */
    public final ShadeSearch.ShadeSearchOutput output;
}
