/*
 * Puts a whole list of theme items into one new part chooser category. That category is wrapped as
 * the only item of a holder that has no section.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

public final class ThemeCategoryMapper implements Function {
   public static final ThemeCategoryMapper INSTANCE = new ThemeCategoryMapper();

   @Override
   public Object apply(Object o) {
      List themeList = (List)o;
      Intrinsics.checkNotNullParameter(themeList, "themeList");
      PartChooserCategoryHolder holder = new PartChooserCategoryHolder();
      PartChooserCategory category = new PartChooserCategory();
      if (!((Collection)category.subCategories).isEmpty()) {
         System.err.println("Cannot add child item to part chooser category : this category already contains sub-categories");
      }

      // The themes are appended in list order; an empty list gives a category with no items.
      category.items.addAll((Collection)themeList);
      // Null marks a holder that is not tied to any chooser section.
      holder.section = null;
      holder.items.add(category);
      return holder;
   }
}
