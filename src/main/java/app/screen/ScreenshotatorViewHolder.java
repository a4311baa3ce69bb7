package app.screen;

import kotlin.LazyKt;

import android.os.Bundle;
import android.view.View;

import app.ui3.ConfiguratorMenu;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every view of the screenshot panel is resolved lazily, so building this holder touches no view
 * until a field is first read.
 */
public final class ScreenshotatorViewHolder extends ConfiguratorMenu {
    public final Lazy clearButton = LazyKt.lazy(new ScreenshotatorClearButtonFinder(this));
    public final Lazy closeButton = LazyKt.lazy(new ScreenshotatorCloseButtonFinder(this));
    public final Lazy downloadButton = LazyKt.lazy(new ScreenshotatorDownloadButtonFinder(this));
    public final Lazy exportLayout = LazyKt.lazy(new ExportLayoutLookup(this));
    public final Lazy exportModelsAll = LazyKt.lazy(new ExportModelsAllViewLookup(this));
    public final Lazy exportModelsCurrent = LazyKt.lazy(new ExportModelsCurrentViewLookup(this));
    public final Lazy exportProjectCurrent = LazyKt.lazy(new ExportProjectCurrentViewLookup(this));
    public final Lazy exportTitle = LazyKt.lazy(new ExportTitleLookup(this));
    public final Lazy findAllFurniture = LazyKt.lazy(new FindAllFurnitureViewProvider(this));
    public final Lazy findCurrentFurniture = LazyKt.lazy(new FindCurrentFurnitureViewProvider(this));
    public final Lazy photoAccessoriesAll = LazyKt.lazy(new PhotoAccessoriesAllViewLookup(this));
    public final Lazy photoAccessoriesCurrent = LazyKt.lazy(new PhotoAccessoriesCurrentViewLookup(this));
    public final Lazy photoTitle = LazyKt.lazy(new PhotoTitleLookup(this));
    public final Lazy photosLayout = LazyKt.lazy(new PhotosLayoutLookup(this));
    public final Lazy possibilitiesCurrent = LazyKt.lazy(new PossibilitiesCurrentViewFinder(this));
    public final Lazy<androidx.appcompat.widget.SwitchCompat> reportDetailedSwitch = LazyKt.lazy(new ReportDetailedSwitchFinder(this));
    public final Lazy reportPossibilities = LazyKt.lazy(new ReportPossibilitiesLookup(this));
    public final Lazy reportTitle = LazyKt.lazy(new ReportTitleFinder(this));
    public final Lazy reportsLayout = LazyKt.lazy(new ReportsLayoutFinder(this));
    public final Lazy toolsFromFile = LazyKt.lazy(new ToolsFromFileLookup(this));
    public final Lazy toolsLayout = LazyKt.lazy(new ToolsLayoutFinder(this));
    public final Lazy toolsShare = LazyKt.lazy(new ToolsShareViewFinder(this));
    public final Lazy toolsTitle = LazyKt.lazy(new ToolsTitleFinder(this));

    /**
     * Left empty: there is nothing to release, and the lazy views go away with the root.
     */
    @Override
    public final void dispose() {
    }

    /**
     * Left empty: the panel brings back no saved state.
     */
    @Override
    public final void restoreState(Bundle bundle) {
    }

    /**
     * The root null check runs only after super(view), so a null root reaches the superclass
     * first.
     */
    public ScreenshotatorViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "root");
    }
}
