/*
 * Maps each emitted search filter to a chooser request. The filter is stored on the controller's
 * shared chooser data, and search mode is worked out from it. The request is then built from that
 * state. Search mode is reset to off first. It is turned on again only when the part-chooser
 * search resource flag is true and at least one tag in the filter is marked primary. Anything that
 * reads the chooser data afterwards sees the new filter.
 */
package app.ui2;

import androidx.appcompat.app.AppCompatActivity;

import app.configurator4.SearchFilter;
import app.configurator4.TargetGroup;
import com.talrerel.osmose.android.monsieurmeuble.R;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;

import java.util.Iterator;

public final class ChooserConfigurationMapper implements Function {
    public final ChooserController chooserPresenter;

    public ChooserConfigurationMapper(ChooserController chooserController) {
        this.chooserPresenter = chooserController;
    }

    @Override // reactive.Function
    public Object apply(Object obj) {
        SearchFilter searchFilter = (SearchFilter) obj;
        Intrinsics.checkNotNullParameter(searchFilter, "chooserConfiguration");
        ChooserController chooserController = this.chooserPresenter;
        // Cleared before the scan, so a filter with an empty tag list, or with no primary tag,
        // leaves search mode off instead of keeping the previous value.
        chooserController.getChooserData().savedState.isInSearchMode = false;
        chooserController.getChooserData().pricingSection = searchFilter;
        AppCompatActivity appCompatActivity = chooserController.activity;
        Intrinsics.checkNotNull(appCompatActivity);
        // When the resource flag is false the tags are not scanned at all, so search mode stays
        // off whatever the filter holds.
        if (appCompatActivity.getResources().getBoolean(R.bool.enable_part_chooser_search)) {
            Iterator it = searchFilter.tags.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                // The scan stops at the first primary tag. For example, tags [non-primary,
                // primary, primary] set the flag at the second tag and never reach the third.
                if (((TargetGroup) it.next()).primary) {
                    chooserController.getChooserData().savedState.isInSearchMode = true;
                    break;
                }
            }
        }
        // This is read after isInSearchMode is updated, so the request reflects the new filter.
        boolean isSearchActive = chooserController.isSearchActive();
        return chooserController.buildChooserRequest(isSearchActive);
    }
}
