/*
 * Holds the state for a furniture datasheet screen. loadFurniture resets the SavedConfiguration,
 * records the furniture id and parametric data, and starts an asynchronous load whose
 * DatasheetCallback results fill the state. addListener puts listeners into two sets: one is
 * refreshed when data arrives and the other is used to close album pop-ups. The id and parametric
 * data are saved to the bundle, and restoreState reloads from them; initialize disposes the
 * pending subscriptions.
 */
package app.ui2;

import android.os.Build;
import android.os.Bundle;
import app.ui2.ListenerSets;

import app.configurator.CatalogViewMode;
import app.datasheet.ui.AlbumFragmentRemover;
import app.datasheet.ui.DatasheetDisplayMode;
import app.export.CameraState;
import app.navigation.drawer.BundleArgs;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import com.talrerel.osmose.android.activities.fragments.BaseFragment;
import com.talrerel.osmose.android.activities.fragments.datasheet.DatasheetFragment;
import com.talrerel.osmose.core.model.objects.runtime.ParametricInformation;
import app.util3.ConfigurationValidator;
import saved.AlbumDisplayListener;
import saved.Refreshable;
import saved.SavedConfiguration;
import saved.SavedConfigurationState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class FurnitureDatasheetFragment extends ConfigurableFragment implements SavedConfigurationState {
    /**
     * Holds the disposables of running loads; DatasheetCallback adds the project download to it.
     */
    public final CameraState subscriptions = new CameraState();
    public final ListenerSets listeners = new ListenerSets(17);
    /**
     * Shared with DatasheetCallback, which writes the configuration, the items and the complete
     * flag.
     */
    public final SavedConfiguration furnitureState = new SavedConfiguration();

    static {
        new FurnitureDatasheetCompanion(null);
    }

    public FurnitureDatasheetFragment(CatalogViewMode catalogViewMode) {
        super(catalogViewMode);
    }

    @Override
    public final void initialize() {
        this.subscriptions.disposeAll();
    }

    public final void addListener(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "listener");
        ListenerSets listeners = this.listeners;
        listeners.getClass();
        // Both checks run, so an object that implements both interfaces goes into both sets; a set
        // ignores a repeated add.
        if (obj instanceof Refreshable) {
            ((HashSet) listeners.first).add(obj);
        }
        if (obj instanceof AlbumDisplayListener) {
            ((HashSet) listeners.second).add(obj);
        }
    }

    public final void removeListener(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "listener");
        ListenerSets listeners = this.listeners;
        listeners.getClass();
        // Removes from both sets regardless of type; removing an object that was never added has
        // no effect.
        TypeIntrinsics.asMutableSet((HashSet) listeners.first).remove(obj);
        TypeIntrinsics.asMutableSet((HashSet) listeners.second).remove(obj);
    }

    @Override
    public final void saveState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.saveState(bundle);
        // The furniture id and parametric data are stored so restoreState can reload the same
        // furniture.
        bundle.putSerializable(prefixedKey("Datasheet_Furniture_Id_Key"), this.furnitureState.savedAt);
        bundle.putSerializable(prefixedKey("Datasheet_Parametric_Key"), this.furnitureState.parametricInformation);
    }

    @Override
    public final void restoreState(Bundle bundle) {
        // The base state is restored before the datasheet fields.
        super.restoreState(bundle);
        if (bundle == null) {
            return;
        }
        // Everything is cleared first, so when no id was saved the datasheet stays empty instead
        // of keeping old data.
        this.furnitureState.savedAt = null;
        this.furnitureState.parametricInformation = null;
        this.furnitureState.configuration = null;
        this.furnitureState.items.clear();
        this.furnitureState.complete = false;
        String furnitureKey = prefixedKey("Datasheet_Furniture_Id_Key");
        int sdkInt = Build.VERSION.SDK_INT;
        // Same API 33 split as in the base class.
        Long furnitureId = (Long) (sdkInt > 33 ? BundleArgs.readLongArg(bundle, furnitureKey) : (Long) bundle.getSerializable(furnitureKey));
        if (furnitureId != null) {
            String parametricKey = prefixedKey("Datasheet_Parametric_Key");
            // The parametric value is passed on as read, which may be null.
            loadFurniture(furnitureId.longValue(), (ParametricInformation) (sdkInt > 33 ? BundleArgs.readParametricInfoArg(bundle, parametricKey) : (ParametricInformation) bundle.getSerializable(parametricKey)));
        }
    }

    public final void hideAlbumFragments() {
        Iterator it = ((HashSet) this.listeners.second).iterator();
        while (it.hasNext()) {
            // Treats each album listener as a DatasheetFragment; any other type fails this cast.
            DatasheetFragment datasheetFragment = (DatasheetFragment) ((AlbumDisplayListener) it.next());
            DatasheetDisplayMode datasheetDisplayMode = datasheetFragment.popUpState;
            if (datasheetDisplayMode == null) {
                continue;
            }
            // Only an open album pop-up is removed and marked HIDDEN; other states are left as
            // they are.
            switch (datasheetDisplayMode) {
                case ALBUM:
                    datasheetFragment.childFragmentOperation(false, AlbumFragmentRemover.INSTANCE);
                    datasheetFragment.popUpState = DatasheetDisplayMode.HIDDEN;
                    break;
                default:
                    break;
            }
        }
    }

    public final void loadFurniture(long furniture, ParametricInformation parametricInformation) {
        // Resetting first keeps items and the complete flag of an earlier furniture from mixing
        // with the new load, since DatasheetCallback only appends.
        this.furnitureState.savedAt = null;
        this.furnitureState.parametricInformation = null;
        this.furnitureState.configuration = null;
        this.furnitureState.items.clear();
        this.furnitureState.complete = false;
        this.furnitureState.savedAt = furniture;
        this.furnitureState.parametricInformation = parametricInformation;
        // Type 0 receives the loaded configuration and type 1 reports load errors.
        ConfigurationValidator.load(furniture, parametricInformation, this.subscriptions, new DatasheetCallback(this, 0), new DatasheetCallback(this, 1));
    }
}
