/*
 * Groups a category tree into one chooser section. The constructor flattens the tree into its leaf
 * categories, sorts them, and collects the items of those leaves into an ordered set without
 * duplicates. For shade sources with the springboard option on, the leaves are also kept as
 * springboard entries and their items lose their section headers. Flattening also points every
 * visited category back at this group. Ordering, equality and hash all use the section first and
 * then the root category.
 */
package app.configurator4;

import kotlin.collections.CollectionsKt;
import app.util2.CommonUtils;
import kotlin.jvm.internal.Intrinsics;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public final class ChooserSectionGroup implements Comparable, Serializable {
	public final PartChooserCategory item;
	public final TargetGroup section;
	public final ArrayList<PartChooserCategory> springboardItems;
	public final LinkedHashSet<PartChooserItem> allItems;
	public final SearchFilter chooserConfiguration;
	public PartChooserCategory current;

	public ChooserSectionGroup(SearchFilter chooserConfiguration, TargetGroup section, PartChooserCategory item) {
		Intrinsics.checkNotNullParameter(chooserConfiguration, "chooserConfiguration");
		this.item = item;
		this.section = section;
		this.chooserConfiguration = chooserConfiguration;
		this.allItems = new LinkedHashSet();
		this.springboardItems = new ArrayList();
		LinkedHashSet flat = flatten(item);
		ArrayList list = new ArrayList();
		list.addAll(flat);
		// Sorting uses the categories' own ordering, so springboard entries and allItems follow
		// that order rather than tree order.
		CollectionsKt.sort(list);

		for (PartChooserCategory category : (ArrayList<PartChooserCategory>) list) {
			if (ModelConfiguration.isShadeSpringboardEnabled && this.chooserConfiguration.getSource() == ConfiguratorSectionType.SHADES) {
				ArrayList chooserItems = this.springboardItems;
				if (!chooserItems.contains(category)) {
					chooserItems.add(category);
					for (PartChooserItem chooserItem : (List<PartChooserItem>) category.items) {
						// This changes the item objects that the category itself holds.
						chooserItem.setSectionHeader(null);
					}
				}
			}

			this.allItems.addAll((Collection) category.items);
		}
	}

	public final LinkedHashSet flatten(PartChooserCategory item) {
		// Every category visited, inner or leaf, gets this group as its section; only leaves reach
		// the output, and a leaf reached twice appears once.
		item.section = this;
		LinkedHashSet output = new LinkedHashSet();
		if (item.hasSubCategories()) {
			for (PartChooserCategory subCategory : (List<PartChooserCategory>) item.subCategories) {
				output.addAll(this.flatten(subCategory));
			}
		} else {
			output.add(item);
		}

		return output;
	}

	@Override
	public int compareTo(Object other) {
		ChooserSectionGroup otherGroup = (ChooserSectionGroup) other;
		Intrinsics.checkNotNullParameter(otherGroup, "other");
		// The section decides the order and the root category breaks ties, which matches the
		// fields used by equals and hashCode.
		int sectionCompare = CommonUtils.compareNullable(this.section, otherGroup.section);
		return sectionCompare != 0 ? sectionCompare : CommonUtils.compareNullable(this.item, otherGroup.item);
	}

	@Override
	public String toString() {
		return this.item.displayName;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof ChooserSectionGroup)) {
			return false;
		} else {
			ChooserSectionGroup other_ = (ChooserSectionGroup)other;
			return CommonUtils.equalsNullable(this.section, other_.section) && CommonUtils.equalsNullable(this.item, other_.item);
		}
	}

	@Override
	public final int hashCode() {
		return CommonUtils.combineHash(CommonUtils.combineHash(0, this.section), this.item);
	}
}
