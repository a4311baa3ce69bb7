/*
 * Narrows a list of chooser sections to the accessory sections that suit the placement request
 * given at construction, by passing both to SearchFilter.filterSections.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AccessoryChooserMapper implements Function {
   /**
    * The placement state that every call to apply filters against.
    */
   public final PlacementState request;

   public AccessoryChooserMapper(PlacementState request) {
      this.request = request;
   }

   @Override
   public Object apply(Object o) {
      // A null list fails the null check below, before any filtering runs.
      List chooserSections = (List)o;
      Intrinsics.checkNotNullParameter(chooserSections, "chooserSections");
      return SearchFilter.filterSections(ConfiguratorSectionType.ACCESSORIES, this.request, chooserSections);
   }
}
