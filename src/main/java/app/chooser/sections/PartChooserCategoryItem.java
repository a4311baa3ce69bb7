/*
 * Abstract section item for category rows, fixed to the item_part_chooser_category layout; its two
 * constructors forward either comparable content or an id with enabled and selectable flags.
 */
package app.chooser.sections;

import adapter.SectionItem;
import com.talrerel.osmose.android.monsieurmeuble.R;

public abstract class PartChooserCategoryItem extends SectionItem {
    public final @Override int getLayoutResInternal() {
        return R.layout.item_part_chooser_category;
    }

    public PartChooserCategoryItem(Comparable comparable) {
        super(comparable);
    }

    public PartChooserCategoryItem(int itemId, boolean enabled, boolean selectable) {
        super(itemId, enabled, selectable);
    }
}
