/*
 * Shade variant of PartCategory, drawing photo style and sort order from the catalog's shade
 * settings and copying itself through its temp data.
 */
package com.talrerel.osmose.core.model.objects.server.parts.categories;

import com.talrerel.osmose.core.model.enums.SortingOrder;

import app.util2.Pair2;
import app.util2.PhotoFitStyle;

public class ShadeCategory extends PartCategory<ShadeCategory> {

  public static class ShadeCategoryTempData
      extends PartCategory.PartCategoryTempData<ShadeCategory> {}

  public ShadeCategory(ShadeCategoryTempData tempData) {
    super(tempData);
  }

  @Override
  public Pair2 getFileableInfo() {
    return new Pair2("shadecategory", id);
  }

  @Override public PhotoFitStyle photoStyle(boolean preferInheritedStyle) {
    // true selects the catalog's shade style, false its shade-category style, as the base merged
    // with this category's own style.
    PhotoFitStyle inheritedStyle = preferInheritedStyle
        ? catalog.shadesPhotoStyle()
        : catalog.shadeCategoriesPhotoStyle();
    return PhotoFitStyle.from(inheritedStyle, photoStyle);
  }

  @Override
  public SortingOrder sortingOrder() {
    if (cachedSorting == null) {
      cachedSorting = catalog.sorting().shadeCategories;
    }
    // Falls back to name ascending when the catalog gives no order; that null is not cached, so
    // the catalog is asked again next call.
    return cachedSorting == null ? SortingOrder.NAME_ASC : cachedSorting;
  }

  @Override public ShadeCategory copy() {
    final ShadeCategoryTempData tempData = new ShadeCategoryTempData();
    fillTempData(tempData);
    final ShadeCategory category = new ShadeCategory(tempData);

    // Carries over the photo, parts count, filled flag and children, which the temp data does not
    // hold.
    copyExtraInfoIn(category);

    return category;
  }
}
