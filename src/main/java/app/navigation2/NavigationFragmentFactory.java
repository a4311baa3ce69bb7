/*
 * Base for the navigation factories. It passes its construction values to FragmentStack and
 * supplies keyOf, which builds a tag from a selection's content type, the catalog view mode, the
 * section and the id, while subclasses supply createFragment.
 */
package app.navigation2;

import app.configurator.CatalogViewMode;
import app.configurator.ChooserListener;
import app.navigation.DisplayableItem;
import app.navigation.FragmentStack;
import app.navigation.ManagerProvider;

import kotlin.jvm.internal.Intrinsics;

public abstract class NavigationFragmentFactory extends FragmentStack {
    public NavigationFragmentFactory(int i, ChooserListener chooserListener, ManagerProvider managerProvider, CatalogViewMode catalogViewMode) {
        super(i, chooserListener, managerProvider, catalogViewMode);
        // These checks run only after the FragmentStack constructor has already received the
        // values.
        Intrinsics.checkNotNullParameter(chooserListener, "listener");
        Intrinsics.checkNotNullParameter(managerProvider, "managerProvider");
    }

    @Override
    public String keyOf(DisplayableItem displayableItem) {
        IndexedSelection indexedSelection = (IndexedSelection) displayableItem;
        Intrinsics.checkNotNullParameter(indexedSelection, "item");
        // Example: an ITEMS selection with no section and id 42 gives
        // NavigationFragmentTag_ITEMS_, then the view mode name, then _nosection_42.
        StringBuilder builder = new StringBuilder("NavigationFragmentTag_");
        builder.append(indexedSelection.contentType.name());
        builder.append("_");
        builder.append(this.catalogViewMode.name());
        builder.append("_");
        Object section = indexedSelection.section;
        if (section == null) {
            section = "nosection";
        }
        builder.append(section);
        builder.append("_");
        Long id = indexedSelection.id;
        // A null id is written as -1, so it gives the same tag as an id of -1.
        builder.append(id != null ? id.longValue() : -1);
        String tag = builder.toString();
        Intrinsics.checkNotNullExpressionValue(tag, "toString(...)");
        return tag;
    }
}
