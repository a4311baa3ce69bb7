/*
 * Passes each search result through unchanged and, only when load timing is enabled, marks the
 * parts database load as finished and writes a timing report. The report has up to two sections.
 * Configuration loading times come from LoadTimer and are added only if every LoadStep mark
 * exists. Parts loading times come from the texture profiler and are added only if every LoadPhase
 * mark exists. The builder goes to the report receiver when one is set, and the profiler's events
 * are then cleared so the next load starts without old marks.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import lambdas.Function1;
import app.storage.LoadPhase;
import app.loading2.LoadStep;
import app.loading2.LoadTimer;
import app.loading2.TexturePriority;
import metrics.MetricLineBuilder;
import profiling.AssetDescriptor2;
import app.core.ValueUtils;

import java.util.Map;

public final class ChooserResultLogger implements Function {
	public static final ChooserResultLogger INSTANCE = new ChooserResultLogger();

	@Override
	public Object apply(Object chooserResultObj) {
		SearchResult chooserResult = (SearchResult) chooserResultObj;
		Intrinsics.checkNotNullParameter(chooserResult, "chooserResult");
		AssetDescriptor2 profiler = TexturePriority.profiler;
		profiler.getClass();
		if (app.support.AppHelpers.loadTimingEnabled) {
			profiler.mark(LoadPhase.DB_LOAD_END);
			MetricLineBuilder builder = new MetricLineBuilder();
			LoadTimer profiler2 = LoadTimer.instance;
			profiler2.getClass();
			// Fully loaded is measured from database start to 3D load end, so its span covers the
			// other three timings.
			if (profiler2.hasAllMarks(LoadStep.values())) {
				long fullLoadTime =
						profiler2.durationBetween(LoadStep.DB_LOAD_START, LoadStep.MODEL3D_LOAD_END);
				long dbLoadTime = profiler2.durationBetween(
						LoadStep.DB_LOAD_START, LoadStep.DB_LOAD_END);
				long model3dPreparationTime = profiler2.durationBetween(
						LoadStep.MODEL3D_PREPARATION_START, LoadStep.MODEL3D_PREPARATION_END);
				long model3dLoadTime = profiler2.durationBetween(
						LoadStep.MODEL3D_LOAD_START, LoadStep.MODEL3D_LOAD_END);
				MetricLineBuilder.addHeader(builder, "Configuration loading times", null, 2, null);
				builder.addLine(
						"From database :",
						ValueUtils.appendLongString(new java.lang.StringBuilder(), dbLoadTime, " ms"));
				builder.addLine("Prepared for 3D :", model3dPreparationTime + " ms");
				builder.addLine(
						"Loaded in 3D :",
						ValueUtils.appendLongString(new java.lang.StringBuilder(), model3dLoadTime, " ms"));
				builder.addLine("Fully loaded :", fullLoadTime + " ms");
			}
			profiler.getClass();
			// DB_LOAD_END was marked just above, so this section depends only on the other
			// LoadPhase marks being present.
			if (profiler.hasAllMarks(LoadPhase.values())) {
				long dbLoadTime = profiler.durationBetween(
						LoadPhase.DB_LOAD_START, LoadPhase.DB_LOAD_END);
				MetricLineBuilder.addHeader(builder, "Parts loading times", null, 2, null);
				builder.addLine(
						"From database :",
						ValueUtils.appendLongString(new java.lang.StringBuilder(), dbLoadTime, " ms"));
			}
			Function1 analyticsLogger = app.support.AppHelpers.loadReportReceiver;
			if (analyticsLogger != null) {
				analyticsLogger.invoke(builder);
			}
			((Map) profiler.events).clear();
		}
		return chooserResultObj;
	}
}
