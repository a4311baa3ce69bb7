/*
 * Spinner-style selection listener that maps the selected position to the variant at that index
 * and selects it on the configuration view. The given callback then runs after every selection,
 * including a position past the end of the list. Clearing the selection changes nothing and runs
 * no callback.
 */
package app.ui5;

import android.view.View;
import android.widget.AdapterView;
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewFurniture;
import com.talrerel.osmose.core.model.objects.server.FurnitureVariant;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class VariantSelectionListener implements AdapterView.OnItemSelectedListener {
    
    /**
     * Indexed by adapter position, so its order must match the order of the items shown.
     */
    public final List variants;
    public final ConfigurationViewFurniture configurationView;
    public final Function0 onSelected;
    
    public VariantSelectionListener(List variants, ConfigurationViewFurniture configurationView, Function0 onSelected) {
        super();
        this.variants = variants;
        this.configurationView = configurationView;
        this.onSelected = onSelected;
    }
    
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        Intrinsics.checkNotNullParameter((Object)parent, "parent");
        Intrinsics.checkNotNullParameter((Object)view, "view");
        // Positions past the end are ignored; with three variants, position 3 selects nothing but
        // still runs the callback.
        if (this.variants.size() > position) {
            FurnitureVariant variant = (FurnitureVariant) this.variants.get(position);
            this.configurationView.selectVariant(variant);
        }
        
        // Runs even when no variant was selected.
        this.onSelected.invoke();
    }
    
    /**
     * Beyond the null check, clearing the selection keeps the current variant and does not call
     * onSelected.
     */
    public final void onNothingSelected(AdapterView parent) {
        Intrinsics.checkNotNullParameter((Object)parent, "parent");
    }
}
