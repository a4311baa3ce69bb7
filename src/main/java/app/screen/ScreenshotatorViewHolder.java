package app.screen;

import android.os.Bundle;
import android.view.View;

import app.ui3.ConfiguratorMenu;
import app.core.Lazy;
import app.runtime.Intrinsics;

/**
 * Every view of the screenshot panel is resolved lazily, so building this holder touches no view
 * until a field is first read.
 */
public final class ScreenshotatorViewHolder extends ConfiguratorMenu {
    public final Lazy clearButton = Intrinsics.lazy(new ScreenshotatorClearButtonFinder(this));
    public final Lazy closeButton = Intrinsics.lazy(new ScreenshotatorCloseButtonFinder(this));
    public final Lazy downloadButton = Intrinsics.lazy(new ScreenshotatorDownloadButtonFinder(this));
    public final Lazy exportLayout = Intrinsics.lazy(new ExportLayoutLookup(this));
    public final Lazy exportModelsAll = Intrinsics.lazy(new ExportModelsAllViewLookup(this));
    public final Lazy exportModelsCurrent = Intrinsics.lazy(new ExportModelsCurrentViewLookup(this));
    public final Lazy exportProjectCurrent = Intrinsics.lazy(new ExportProjectCurrentViewLookup(this));
    public final Lazy exportTitle = Intrinsics.lazy(new ExportTitleLookup(this));
    public final Lazy findAllFurniture = Intrinsics.lazy(new FindAllFurnitureViewProvider(this));
    public final Lazy findCurrentFurniture = Intrinsics.lazy(new FindCurrentFurnitureViewProvider(this));
    public final Lazy photoAccessoriesAll = Intrinsics.lazy(new PhotoAccessoriesAllViewLookup(this));
    public final Lazy photoAccessoriesCurrent = Intrinsics.lazy(new PhotoAccessoriesCurrentViewLookup(this));
    public final Lazy photoTitle = Intrinsics.lazy(new PhotoTitleLookup(this));
    public final Lazy photosLayout = Intrinsics.lazy(new PhotosLayoutLookup(this));
    public final Lazy possibilitiesCurrent = Intrinsics.lazy(new PossibilitiesCurrentViewFinder(this));
    public final Lazy reportDetailedSwitch = Intrinsics.lazy(new ReportDetailedSwitchFinder(this));
    public final Lazy reportPossibilities = Intrinsics.lazy(new ReportPossibilitiesLookup(this));
    public final Lazy reportTitle = Intrinsics.lazy(new ReportTitleFinder(this));
    public final Lazy reportsLayout = Intrinsics.lazy(new ReportsLayoutFinder(this));
    public final Lazy toolsFromFile = Intrinsics.lazy(new ToolsFromFileLookup(this));
    public final Lazy toolsLayout = Intrinsics.lazy(new ToolsLayoutFinder(this));
    public final Lazy toolsShare = Intrinsics.lazy(new ToolsShareViewFinder(this));
    public final Lazy toolsTitle = Intrinsics.lazy(new ToolsTitleFinder(this));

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
