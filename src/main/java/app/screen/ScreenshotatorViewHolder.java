/*
 * Gathers the screenshot tool panel's views under one root. Twenty-three Lazy fields each locate
 * their view through a lookup on first getValue and keep it, so no view is searched for until
 * something reads it. The fields form groups for export, photos, reports, furniture search and
 * tools, plus clear, close and download buttons. dispose and restoreState are overridden with
 * empty bodies, so this holder restores and releases nothing itself.
 */
package app.screen;

import kotlin.LazyKt;

import android.os.Bundle;
import android.view.View;

import app.ui3.ConfiguratorMenu;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenshotatorViewHolder extends ConfiguratorMenu {
    public final Lazy<View> clearButton = LazyKt.lazy(new ScreenshotatorClearButtonFinder(this));
    public final Lazy<View> closeButton = LazyKt.lazy(new ScreenshotatorCloseButtonFinder(this));
    public final Lazy<View> downloadButton = LazyKt.lazy(new ScreenshotatorDownloadButtonFinder(this));
    /**
     * Some fields take the initializer from a top-level getter called with this, others from a new
     * finder object. Either way it runs only on first access.
     */
    public final Lazy<View> exportLayout = LazyKt.lazy(ExportLayoutLookupKt.getLayout(this));
    public final Lazy<View> exportModelsAll = LazyKt.lazy(ExportModelsAllViewLookupKt.getModels_all(this));
    public final Lazy<View> exportModelsCurrent = LazyKt.lazy(ExportModelsCurrentViewLookupKt.getModels_current(this));
    public final Lazy<View> exportProjectCurrent = LazyKt.lazy(ExportProjectCurrentViewLookupKt.getProject_current(this));
    public final Lazy<View> exportTitle = LazyKt.lazy(ExportTitleLookupKt.getTitle(this));
    public final Lazy<View> findAllFurniture = LazyKt.lazy(new FindAllFurnitureViewProvider(this));
    public final Lazy<View> findCurrentFurniture = LazyKt.lazy(new FindCurrentFurnitureViewProvider(this));
    public final Lazy<View> photoAccessoriesAll = LazyKt.lazy(PhotoAccessoriesAllViewLookupKt.getPhoto_accessories_all(this));
    public final Lazy<View> photoAccessoriesCurrent = LazyKt.lazy(PhotoAccessoriesCurrentViewLookupKt.getPhoto_accessories_current(this));
    public final Lazy<View> photoTitle = LazyKt.lazy(new PhotoTitleLookup(this));
    public final Lazy<View> photosLayout = LazyKt.lazy(new PhotosLayoutLookup(this));
    public final Lazy<View> possibilitiesCurrent = LazyKt.lazy(new PossibilitiesCurrentViewFinder(this));
    /**
     * The only field typed as SwitchCompat. A caller reading it as one gets a ClassCastException
     * if the found view is another type.
     */
    public final Lazy<androidx.appcompat.widget.SwitchCompat> reportDetailedSwitch = LazyKt.lazy(new ReportDetailedSwitchFinder(this));
    public final Lazy<View> reportPossibilities = LazyKt.lazy(new ReportPossibilitiesLookup(this));
    public final Lazy<View> reportTitle = LazyKt.lazy(new ReportTitleFinder(this));
    public final Lazy<View> reportsLayout = LazyKt.lazy(new ReportsLayoutFinder(this));
    public final Lazy<View> toolsFromFile = LazyKt.lazy(ToolsFromFileLookupKt.getTools_from_file(this));
    public final Lazy<View> toolsLayout = LazyKt.lazy(new ToolsLayoutFinder(this));
    public final Lazy<View> toolsShare = LazyKt.lazy(new ToolsShareViewFinder(this));
    public final Lazy<View> toolsTitle = LazyKt.lazy(new ToolsTitleFinder(this));

    @Override
    public final void dispose() {
    }

    @Override
    public final void restoreState(Bundle bundle) {
    }

    public ScreenshotatorViewHolder(View view) {
        super(view);
        // The check runs after super(view) has already received the root. Field initialisers only
        // create Lazy wrappers, so construction triggers no lookup.
        Intrinsics.checkNotNullParameter(view, "root");
    }
}
