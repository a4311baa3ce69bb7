/*
 * Accessory variant of PartCategory: supplies its fileable key, takes photo style and sort order
 * from the catalog's accessory settings, and copies itself through its temp data.
 */
package com.talrerel.osmose.core.model.objects.server.parts.categories;

import com.talrerel.osmose.core.model.enums.SortingOrder;

import app.util2.Pair2;
import app.util2.PhotoFitStyle;

public class AccessoryCategory extends PartCategory<AccessoryCategory> {

  public static class AccessoryCategoryTempData
      extends PartCategory.PartCategoryTempData<AccessoryCategory> {}

  public AccessoryCategory(final AccessoryCategoryTempData tempData) {
    super(tempData);
  }

  @Override
  public Pair2 getFileableInfo() {
    return new Pair2("accessorycategory", id);
  }

  @Override public PhotoFitStyle photoStyle(boolean preferAccessoryStyle) {
    // The flag picks the catalog's accessory style or its accessory-category style as the base
    // combined with this category's own style.
    PhotoFitStyle inheritedStyle = preferAccessoryStyle
        ? catalog.accessoriesPhotoStyle()
        : catalog.accessoryCategoriesPhotoStyle();
    return PhotoFitStyle.from(inheritedStyle, photoStyle);
  }

  @Override
  public SortingOrder sortingOrder() {
    if (cachedSorting == null) {
      cachedSorting = catalog.sorting().accessoryCategories;
    }
    // Falls back to name ascending when the catalog gives no order; that null is not cached, so
    // the catalog is asked again next call.
    return cachedSorting == null ? SortingOrder.NAME_ASC : cachedSorting;
  }

  @Override public AccessoryCategory copy() {
    final AccessoryCategoryTempData tempData = new AccessoryCategoryTempData();
    fillTempData(tempData);
    final AccessoryCategory category = new AccessoryCategory(tempData);

    copyExtraInfoIn(category);

    return category;
  }
}
