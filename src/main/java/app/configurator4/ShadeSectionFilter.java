/*
 * Keeps only the chooser sections whose group id the given shade search output matches.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Predicate;

import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch;
import kotlin.jvm.internal.Intrinsics;

public final class ShadeSectionFilter implements Predicate {
   public final ShadeSearch.ShadeSearchOutput output;

   public ShadeSectionFilter(ShadeSearch.ShadeSearchOutput output) {
      this.output = output;
   }

   @Override
   public boolean test(Object o) {
      TargetGroup chooserSection = (TargetGroup)o;
      Intrinsics.checkNotNullParameter(chooserSection, "chooserSection");
      // The result depends only on the section's group id; nothing else in the section is checked.
      return this.output.matchesSection(chooserSection.groupId);
   }
}
