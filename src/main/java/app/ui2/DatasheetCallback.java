/*
 * Rx Consumer whose behaviour depends on the type given at construction: 0 handles a loaded
 * configuration, 1 and 2 report errors, and any other value fills the datasheet.
 * FurnitureDatasheetFragment.loadFurniture passes types 0 and 1 to ConfigurationValidator.load.
 * Type 0 then creates type 3 for success and type 2 for failure of an optional project download.
 * The fill step writes into the fragment's SavedConfiguration and then tells its Refreshable
 * listeners to refresh.
 */
package app.ui2;

import app.export.CameraState;
import app.export.ConfigurationLoader2;
import app.message.ErrorDetails;
import app.message.ErrorMapper;
import kotlin.jvm.internal.Intrinsics;
import app.support.AppHelpers;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.adapters.DescriptionTab;
import com.talrerel.osmose.core.model.enums.furniture.FurnitureDescTabs;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import io.reactivex.rxjava3.functions.Consumer;
import saved.Refreshable;
import saved.SavedConfiguration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class DatasheetCallback implements Consumer {
    /**
     * Chooses the branch in accept: 0, 1, 2, or any other value for the fill step.
     */
    public final int type;
    public final FurnitureDatasheetFragment owner;

    public DatasheetCallback(FurnitureDatasheetFragment furnitureDatasheetFragment, int type) {
        this.type = type;
        this.owner = furnitureDatasheetFragment;
    }

    @Override
    public final void accept(Object obj) {
        BaseActivity baseActivity;
        int type = this.type;
        FurnitureDatasheetFragment owner = this.owner;
        switch (type) {
            case 0:
                Configuration it = (Configuration) obj;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                DatasheetCallback configfailure = new DatasheetCallback(owner, 2);
                DatasheetCallback configsuccess = new DatasheetCallback(owner, 3);
                CameraState disposables = owner.subscriptions;
                Intrinsics.checkNotNullParameter(disposables, "subscription");
                // With a predefined project, the project is loaded first and the fill step runs
                // from the loader's success callback; the disposable is kept in the fragment's
                // subscriptions under "ProjectDownload". Without one, the fill step runs at once
                // on the same configuration.
                if (it.predefinedProject() != null) {
                    disposables.add("ProjectDownload", new ConfigurationLoader2(it, configsuccess, configfailure).invoke());
                } else {
                    configsuccess.accept(it);
                }
                return;
            case 1: {
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                // Errors are shown only while the fragment is ready; after unbind they are dropped
                // without using the cleared activity.
                if (owner.ready) {
                    BaseActivity activity = owner.activity;
                    Intrinsics.checkNotNull(activity);
                    BaseActivity activity2 = owner.activity;
                    Intrinsics.checkNotNull(activity2);
                    activity.showError(AppHelpers.errorEventFor(activity2, throwable));
                    return;
                }
                return;
            }
            case 2: {
                Throwable failure = (Throwable) obj;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(failure, "it");
                if (owner.ready) {
                    BaseActivity activity = owner.activity;
                    Intrinsics.checkNotNull(activity);
                    BaseActivity activity2 = owner.activity;
                    Intrinsics.checkNotNull(activity2);
                    activity.showError(AppHelpers.errorEventFor(activity2, failure));
                    return;
                }
                return;
            }
            // Reached for type 3 and for any type other than 0, 1 or 2.
            default:
                Configuration filledConfig = (Configuration) obj;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(filledConfig, "filledConfig");
                SavedConfiguration savedconfig = owner.furnitureState;
                // The configuration is stored before the tabs are built. items is appended to
                // here, not cleared, so this relies on loadFurniture having cleared it.
                savedconfig.configuration = filledConfig;
                Furniture furniture = filledConfig.furniture();
                List<FurnitureDescTabs.ServerTabs> descriptionTabs = furniture.catalog().getFurnitureDescriptionTabs();
                FurnitureDescTabs.ServerTabs serverTabs = FurnitureDescTabs.ServerTabs.ALBUM;
                // Moves ALBUM to the front when it is listed, so the album item, if the furniture
                // has one, comes right after the leading divider; for example [DETAILS, ALBUM]
                // becomes [ALBUM, DETAILS].
                if (descriptionTabs.contains(serverTabs)) {
                    descriptionTabs.remove(serverTabs);
                    descriptionTabs.add(0, serverTabs);
                }
                ArrayList arrayList = savedconfig.items;
                // Position 0 always holds a divider, and counting for the tabs starts at 1.
                arrayList.add(new DescriptionTab(FurnitureDescTabs.DIVIDER, 0));
                furniture.mainPhoto();
                // Each added item takes the current position and then raises it by one, so when
                // items started empty the positions match the list indexes. For example, with
                // ALBUM, DETAILS and MORE_DETAILS, an album, detailsCount 2 and a description, the
                // items are ALBUM 1, DIVIDER 2, DETAILS 3, DETAILS_MORE 4, FULL_DESC 5, DIVIDER 6.
                int position = 1;
                for (FurnitureDescTabs.ServerTabs tab : descriptionTabs) {
                    switch (tab) {
                        case ALBUM:
                            // Without an album this tab adds nothing, not even its divider.
                            if (furniture.hasAlbum()) {
                                int dividerPosition = position + 1;
                                arrayList.add(new DescriptionTab(FurnitureDescTabs.ALBUM, position));
                                int afterAlbum = dividerPosition + 1;
                                arrayList.add(new DescriptionTab(FurnitureDescTabs.DIVIDER, dividerPosition));
                                position = afterAlbum;
                                break;
                            }
                            break;
                        case DETAILS:
                            arrayList.add(new DescriptionTab(FurnitureDescTabs.DETAILS, position));
                            position++;
                            break;
                        case MORE_DETAILS:
                            if (furniture.detailsCount() > 0) {
                                arrayList.add(new DescriptionTab(FurnitureDescTabs.DETAILS_MORE, position));
                                position++;
                            }
                            // The full description is listed when the furniture has a description
                            // or the configuration has a collection; the closing divider is added
                            // in either case.
                            if (filledConfig.furniture().description() != null || filledConfig.hasCollection()) {
                                int afterDescription = position + 1;
                                arrayList.add(new DescriptionTab(FurnitureDescTabs.FULL_DESC, position));
                                position = afterDescription;
                            }
                            int afterDivider = position + 1;
                            arrayList.add(new DescriptionTab(FurnitureDescTabs.DIVIDER, position));
                            position = afterDivider;
                            break;
                        case PRESENTATION:
                            // Presentation adds no item; it only marks the state complete when a
                            // main photo exists.
                            if (furniture.mainPhoto() != null) {
                                savedconfig.complete = true;
                                break;
                            }
                            break;
                        default:
                            // An unknown tab reports an error, but the loop goes on with the
                            // remaining tabs.
                            baseActivity = owner.activity;
                            Intrinsics.checkNotNull(baseActivity);
                            ErrorDetails.Companion.getClass();
                            baseActivity.showError(ErrorMapper.map(new IllegalArgumentException("ServerTab not handled : " + tab.name())).message);
                    }
                }
                // Listeners are refreshed only after the whole list is built, so they see the
                // finished list.
                HashSet<Refreshable> refreshables = (HashSet<Refreshable>) owner.listeners.first;
                for (Refreshable refreshable : refreshables) {
                    refreshable.refresh();
                }
                return;
        }
    }
}
