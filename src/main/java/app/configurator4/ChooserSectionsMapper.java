/*
 * Turns a list of (section, shades) pairs into one built chooser section per pair and emits them
 * as a Flowable. The shades of all pairs are first gathered into one list and filled from the
 * shade data layer in a single call. Only after that is each section built with the
 * AccessoryChooser, so every section is built from shades that are already filled. The pairs have
 * the shape that SectionShadesCombiner produces: the section first, then its shades.
 */
package app.configurator4;

import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.functions.Function;

import app.datalayer.factory.DataLayer;
import app.util2.Pair2;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.FillMode;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ChooserSectionsMapper implements Function {
   /**
    * Read only for its tag count, which decides whether empty sections are skipped.
    */
   public final SearchFilter chooser;
   /**
    * Builds each section and is also wrapped in the FilterMapAction given to every build call.
    */
   public final AccessoryChooser factory;

   public ChooserSectionsMapper(SearchFilter chooser, AccessoryChooser factory) {
      this.chooser = chooser;
      this.factory = factory;
   }

   @Override
   public Object apply(Object o) {
      List sectionsAndShades = (List)o;
      Intrinsics.checkNotNullParameter(sectionsAndShades, "sectionsAndShades");
      ArrayList shadeList = new ArrayList<>();
      // First pass: collects the shades of all sections, without removing duplicates, so they can
      // be filled in one call.
      for (Pair2 pair : (List<Pair2>)sectionsAndShades) {
         List shades = (List)pair.second;
         // A pair with a null shade list fails here, before any data is filled.
         Intrinsics.checkNotNull(shades);
         shadeList.addAll((Collection)shades);
      }

      // Fills every gathered shade with FillMode.ALL before the second pass builds sections from
      // those same shade objects.
      DataLayer.getShadeData().fillShades(shadeList, FillMode.ALL, false);
      ArrayList content = new ArrayList<>();
      // Empty sections are ignored only when the chooser has more than one tag: two tags give
      // true, one or none give false.
      boolean ignoreEmptySections = this.chooser.tags.size() > 1;
      boolean includeShadeCategories = ModelConfiguration.areShadeCategoriesDisplayedInChoosers;
      // Second pass: builds one result per pair, in the order of the input list.
      for (Pair2 pair : (List<Pair2>)sectionsAndShades) {
         TargetGroup section = (TargetGroup)pair.first;
         List shadesInSection = (List)pair.second;
         AccessoryChooser builder = this.factory;
         Intrinsics.checkNotNull(section);
         Intrinsics.checkNotNull(shadesInSection);
         content.add(
            AccessoryChooser.build(builder, section, shadesInSection, ignoreEmptySections, includeShadeCategories, new FilterMapAction(this.factory))
         );
      }

      // Each built section becomes one item of the returned Flowable, in input order.
      return Flowable.fromIterable(content);
   }
}
