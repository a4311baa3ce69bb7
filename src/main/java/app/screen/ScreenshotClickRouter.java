/*
 * Routes clicks from the screenshot tool's buttons. The index fixed at construction picks one of
 * thirteen actions, which goes to the fragment's viewHelper through whenAttached instead of
 * running in onClick. Indices 0, 4 and 8 to 11 and default build a fresh action object on every
 * click. Indices 1 to 3 and 5 to 7 fetch a Function1 from a top-level getter.
 */
package app.screen;

import android.view.View;

import com.talrerel.osmose.android.activities.fragments.ScreenshotatorFragment;

public final class ScreenshotClickRouter implements View.OnClickListener {
    public final ScreenshotatorFragment fragment;
    /**
     * For example, a router built with 10 hands over ExportAllModelsAction, while one built with
     * 12 or -1 hands over ExportJsonAction.
     */
    public final int index;

    public ScreenshotClickRouter(ScreenshotatorFragment screenshotatorFragment, int i) {
        this.index = i;
        this.fragment = screenshotatorFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ScreenshotatorDownloadAction screenshotatorDownloadAction = new ScreenshotatorDownloadAction();
                // Each branch returns right after the hand-off, so exactly one action reaches
                // whenAttached per click.
                this.fragment.viewHelper.whenAttached(screenshotatorDownloadAction);
                return;
            case 1:
                // Cases 1 to 3 and 5 to 7 call their getter on every click rather than
                // constructing the function here.
                kotlin.jvm.functions.Function1 shareOutputTrackingAction = ShareOutputTrackingActionKt.getScreenshotDietEventTracking();
                this.fragment.viewHelper.whenAttached(shareOutputTrackingAction);
                return;
            case 2:
                kotlin.jvm.functions.Function1 toolsOpeningTrackingAction = ToolsOpeningTrackingActionKt.getToolsOpeningTracking();
                this.fragment.viewHelper.whenAttached(toolsOpeningTrackingAction);
                return;
            case 3:
                kotlin.jvm.functions.Function1 toolsOpeningTrackingAltAction = ToolsOpeningTrackingAltActionKt.getToolsOpeningTrackingAlt();
                this.fragment.viewHelper.whenAttached(toolsOpeningTrackingAltAction);
                return;
            case 4:
                // A new instance per click, so no action object is shared between clicks.
                ScreenshotatorAllAccessoriesAction screenshotatorAllAccessoriesAction = new ScreenshotatorAllAccessoriesAction();
                this.fragment.viewHelper.whenAttached(screenshotatorAllAccessoriesAction);
                return;
            case 5:
                kotlin.jvm.functions.Function1 accessoriesCurrentTrackingAction = AccessoriesCurrentTrackingActionKt.getAccessoriesCurrentTrackingAction();
                this.fragment.viewHelper.whenAttached(accessoriesCurrentTrackingAction);
                return;
            case 6:
                kotlin.jvm.functions.Function1 furnituresAllTrackingAction = FurnituresAllTrackingActionKt.getFurnituresAllTrackingAction();
                this.fragment.viewHelper.whenAttached(furnituresAllTrackingAction);
                return;
            case 7:
                kotlin.jvm.functions.Function1 furnitureCurrentTrackingAction = FurnitureCurrentTrackingActionKt.getFurnitureCurrentTrackingAction();
                this.fragment.viewHelper.whenAttached(furnitureCurrentTrackingAction);
                return;
            case 8:
                ReportAllPossibilitiesAction reportAllPossibilitiesAction = new ReportAllPossibilitiesAction();
                this.fragment.viewHelper.whenAttached(reportAllPossibilitiesAction);
                return;
            case 9:
                ReportCurrentPossibilitiesAction reportCurrentPossibilitiesAction = new ReportCurrentPossibilitiesAction();
                this.fragment.viewHelper.whenAttached(reportCurrentPossibilitiesAction);
                return;
            case 10:
                ExportAllModelsAction exportAllModelsAction = new ExportAllModelsAction();
                this.fragment.viewHelper.whenAttached(exportAllModelsAction);
                return;
            case 11:
                ExportModelsAction exportModelsAction = new ExportModelsAction();
                this.fragment.viewHelper.whenAttached(exportModelsAction);
                return;
            default:
                // Default covers index 12 and any unlisted value, including negatives, so an
                // unexpected index exports JSON instead of throwing.
                ExportJsonAction exportJsonAction = new ExportJsonAction();
                this.fragment.viewHelper.whenAttached(exportJsonAction);
                return;
        }
    }
}
